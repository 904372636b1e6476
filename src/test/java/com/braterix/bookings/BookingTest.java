/*
 * Checks that creating a Booking, moving it through pay, confirm and cancel, and removing it keep
 * three booking lists in step: the customer's, the passenger's and the flight's. The constructor
 * gives every test a company AF with one open flight from CDG to ORY. RecordingPayment keeps each
 * charge and refund so they can be read back as lists. lists() joins the three list sizes into one
 * string, so a single assertion checks all three lists.
 */
package com.braterix.bookings;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braterix.flights.Airport;
import com.braterix.flights.City;
import com.braterix.flights.CityId;
import com.braterix.flights.Company;
import com.braterix.flights.Flight;
import com.braterix.flights.TripBuilder;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.List;

import org.joda.money.Money;
import org.junit.jupiter.api.Test;

class BookingTest {

    private final Company af = new Company("AF", "Air France");
    private final RecordingPayment pay = new RecordingPayment();
    private final Customer customer = new Customer("Ada", "Lovelace", "ada@example.org", "London", pay);
    /**
     * The birth date is thirty years back because PassengerTest shows that a date six days back is
     * refused.
     */
    private final Passenger passenger = new Passenger("Grace", "Hopper", ZonedDateTime.now().minusYears(30), "F", "US", "X123", "US");
    private final Money price = Money.parse("EUR 120.00");
    /**
     * Assigned in the constructor, since the flight can only be looked up after the company has
     * added it.
     */
    private final Flight flight;

    /**
     * JUnit creates a new test instance for each test method, so each test starts with a new
     * company and a flight that has no bookings.
     */
    BookingTest() {
        City paris = new City(new CityId("PAR"), "Paris");
        TripBuilder tb = new TripBuilder(new Airport(paris, "CDG", "Charles de Gaulle"), Duration.ZERO);
        tb.append(new Airport(paris, "ORY", "Orly"), Duration.ofHours(1));
        af.addFlight(ZonedDateTime.now(), tb);
        // The company has just added its only flight, so index 0 is that flight's id.
        flight = af.getFlight(af.getFlights().get(0));
        // Opening is needed before any booking, because the first test shows that a closed flight
        // refuses new bookings.
        af.open(flight.getId());
    }

    /**
     * For example, "2 2 0" would mean the flight's list missed two bookings that the customer and
     * the passenger both hold.
     */
    private String lists() {
        return customer.getBookings().size() + " " + passenger.getBookings().size() + " " + flight.getBookings().size();
    }

    @Test
    void bookingsAreMadeOnOpenFlightsOnly() {
        // The four-argument form leaves the seat unset, and the five-argument form sets it to
        // "12A".
        Booking b = Booking.createBooking(price, flight, customer, passenger);
        Booking seated = Booking.createBooking(price, flight, customer, passenger, "12A");
        assertThat(b.getState() + " " + seated.getSeatNumber(), equalTo("INITIAL 12A"));
        assertThat(b.getDate(), equalTo(flight.getDeparture()));
        // Each creation adds the booking to all three lists, so two bookings give "2 2 2".
        assertThat(lists(), equalTo("2 2 2"));
        assertThrows(IllegalArgumentException.class, () -> Booking.createBooking(null, flight, customer, passenger));
        assertThrows(IllegalArgumentException.class, () -> Booking.createBooking(price, null, customer, passenger));
        assertThrows(IllegalArgumentException.class, () -> Booking.createBooking(price, flight, null, passenger, "1A"));
        assertThrows(IllegalArgumentException.class, () -> Booking.createBooking(price, flight, customer, null));
        // A blank seat is refused both at creation and through the setter on the next line.
        assertThrows(IllegalArgumentException.class, () -> Booking.createBooking(price, flight, customer, passenger, " "));
        assertThrows(IllegalArgumentException.class, () -> b.setSeatNumber(""));
        af.close(flight.getId());
        // Once the flight is closed, the two overloads fail with different exception types:
        // UnsupportedOperationException without a seat and IllegalStateException with one.
        assertThrows(UnsupportedOperationException.class, () -> Booking.createBooking(price, flight, customer, passenger));
        assertThrows(IllegalStateException.class, () -> Booking.createBooking(price, flight, customer, passenger, "1A"));
    }

    @Test
    void lifecyclePaysConfirmsAndCancels() {
        Booking b = Booking.createBooking(price, flight, customer, passenger);
        // Confirming before paying is refused, so the order must be pay, then confirm.
        assertThrows(UnsupportedOperationException.class, b::confirm);
        b.pay();
        assertThrows(UnsupportedOperationException.class, b::pay);
        b.confirm();
        assertThrows(UnsupportedOperationException.class, b::pay);
        assertThrows(UnsupportedOperationException.class, b::confirm);
        // The single payment charged the booking price once, through the customer's payment
        // method.
        assertThat(b.getState() + " " + pay.charges, equalTo("CONFIRMED [EUR 120.00]"));
        b.cancel();
        assertThrows(UnsupportedOperationException.class, b::pay);
        assertThrows(UnsupportedOperationException.class, b::confirm);
        assertThrows(UnsupportedOperationException.class, b::cancel);
        // Cancelling a confirmed booking refunds nothing and removes it from all three lists, so
        // "0 0 0 []" is expected.
        assertThat(b.getState() + " " + lists() + " " + pay.refunds, equalTo("CANCELED 0 0 0 []"));

        Booking paid = Booking.createBooking(price, flight, customer, passenger);
        paid.pay();
        paid.cancel();
        Booking fresh = Booking.createBooking(price, flight, customer, passenger);
        fresh.cancel();
        // Only the booking that was paid but not confirmed is refunded. The one cancelled straight
        // from INITIAL adds nothing, so exactly one 120 EUR refund is recorded.
        assertThat(fresh.getState() + " " + lists() + " " + pay.refunds, equalTo("CANCELED 0 0 0 [EUR 120.00]"));
    }

    @Test
    void removalTakesTheBookingOutOfEveryList() {
        Booking b1 = Booking.createBooking(price, flight, customer, passenger);
        Booking b2 = Booking.createBooking(price, flight, customer, passenger);
        // Removing through the customer also takes b1 off the flight, and removing through the
        // flight clears b2 from the other lists.
        customer.removeBooking(b1);
        assertThat(flight.getBookings(), equalTo(List.of(b2)));
        flight.removeBooking(b2);
        assertThat(lists(), equalTo("0 0 0"));
        // Removing a booking that is already gone is refused.
        assertThrows(IllegalArgumentException.class, () -> customer.removeBooking(b1));
    }
}
