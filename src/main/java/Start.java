/*
 * Builds a small in-memory demo: three cities and their airports go into the shared registry, a
 * company gets one flight over a three-airport trip and opens it, and a customer books a seat on
 * it for a passenger. The results are printed to standard output.
 */
import com.braterix.bookings.Booking;
import com.braterix.bookings.Customer;
import com.braterix.bookings.Passenger;
import com.braterix.bookings.PaymentMethod;
import com.braterix.flights.Airport;
import com.braterix.flights.CitiesAndAirportsRegistry;
import com.braterix.flights.City;
import com.braterix.flights.CityId;
import com.braterix.flights.Company;
import com.braterix.flights.Flight;
import com.braterix.flights.TripBuilder;

import java.time.Duration;
import java.time.ZonedDateTime;

import org.joda.money.Money;

public class Start {
    /**
     * The library's short example: cities and airports, a company and a flight on a trip of three
     * airports, then a customer who books a seat for a passenger. Ignores its arguments.
     */
    public static void main(String[] args) {
        City paris = new City(new CityId("PAR"), "Paris");
        City london = new City(new CityId("LON"), "London");
        City newYork = new City(new CityId("NYC"), "New York");
        Airport cdg = new Airport(paris, "CDG", "Charles de Gaulle");
        Airport lhr = new Airport(london, "LHR", "Heathrow");
        Airport jfk = new Airport(newYork, "JFK", "John F. Kennedy");
        // Each airport's main city is added to the registry before the airport itself.
        for (Airport a : new Airport[] {cdg, lhr, jfk}) {
            CitiesAndAirportsRegistry.add(a.getMainCity());
            CitiesAndAirportsRegistry.add(a);
        }

        Company company = new Company("AF", "Air France");
        // The trip starts at CDG with a zero Duration, and each append adds the next airport with
        // its own Duration, giving CDG, LHR and JFK in order.
        TripBuilder trip = new TripBuilder(cdg, Duration.ZERO);
        trip.append(lhr, Duration.ofHours(1));
        trip.append(jfk, Duration.ofHours(9));
        // The departure string carries both a +01:00 offset and the Europe/Paris zone, which
        // ZonedDateTime.parse accepts.
        company.addFlight(ZonedDateTime.parse("2027-03-01T08:00+01:00[Europe/Paris]"), trip);
        // The company was created just above and given only this flight, so the first entry of
        // getFlights is used to look it up.
        Flight flight = company.getFlight(company.getFlights().get(0));
        company.open(flight.getId());

        // This PaymentMethod only prints the amounts it is asked to charge or refund, and hide
        // returns the same object.
        PaymentMethod card = new PaymentMethod() {
            public void charge(Money amount) { System.out.println("Charge " + amount); }
            public void refund(Money amount) { System.out.println("Refund " + amount); }
            public PaymentMethod hide() { return this; }
        };
        Customer customer = new Customer("Ada", "Lovelace", "ada@example.org", "12 St James's Square, London", card);
        Passenger passenger = new Passenger("Grace", "Hopper", ZonedDateTime.parse("1990-12-09T00:00Z"), "F", "American", "X1234567", "United States");
        // Books seat 12A on the opened flight for the passenger, with the customer and a price of
        // 450.00 euros.
        Booking booking = Booking.createBooking(Money.parse("EUR 450.00"), flight, customer, passenger, "12A");

        System.out.println(flight);
        System.out.println("Departure " + flight.getDeparture() + ", arrival " + flight.getArrival() + " at " + flight.getDestination());
        System.out.println(booking + ", seat " + booking.getSeatNumber() + ", " + booking.getState() + ", " + booking.getPrice());
    }
}
