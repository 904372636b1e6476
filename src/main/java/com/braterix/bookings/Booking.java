package com.braterix.bookings;

import com.braterix.flights.Flight;

import java.time.ZonedDateTime;
import java.util.UUID;

import org.joda.money.Money;

/**
 * Booking is the context of the State pattern: it delegates pay, confirm and cancel to its current state.
 * A booking is a record representing a single passenger reservation on a flight.
 * Its id (a UUID), its passenger, its flight and its date (the flight's scheduled departure time)
 * don't change after the booking is created.
 */
public class Booking {
    private final ZonedDateTime date;
    private final UUID id;
    private final Money price;
    private final Customer customer;
    private final Passenger passenger;
    private final Flight flight;
    private String seatNumber;
    private State state;

    /**
     * Only reached through createBooking, which has already rejected null arguments and
     * unreservable flights.
     */
    private Booking(Money price, Flight flight, Customer customer, Passenger passenger, String seatNumber){
        super();
        // The departure is read once here; the booking never reads the flight's departure again.
        this.date = flight.getDeparture();
        this.id = UUID.randomUUID();
        this.price = price;
        this.seatNumber = seatNumber;
        this.state = BookingState.INITIAL;
        this.customer = customer;
        this.passenger = passenger;
        this.flight = flight;
        // Registration comes last so the booking is fully built before other objects hold it;
        // their sets hash it by id, which must already be assigned.
        this.customer.addBooking(this);
        this.passenger.addBooking(this);
        this.flight.addBooking(this);
    }
    /**
     * Verifies if parameters aren't null and then creates a new booking and adds to Flight, Passenger and Customer bookings list
     *
     * @param price    : the price of the flight per person.
     * @param flight   : the flight to book.
     * @param customer : person that will pay for the flight
     * @param passenger: person that will attend the flight

     * @throws IllegalArgumentException if any of the parameters is null.
     * @throws UnsupportedOperationException if the flight is not open to reservation.
     */

    public static synchronized Booking createBooking(Money price, Flight flight, Customer customer, Passenger passenger){
        if (price == null)
            throw new IllegalArgumentException("Price can't be null.");
        if (flight == null)
            throw new IllegalArgumentException("Flight can't be null.");
        if (customer == null)
            throw new IllegalArgumentException("Customer can't be null.");
        if (passenger == null)
            throw new IllegalArgumentException("Passenger can't be null.");
        if (!flight.isReservable())
            throw new UnsupportedOperationException("This flight is not open to reservation : " + flight.toString()+ ".");

        // The seat number stays null until setSeatNumber is called.
        return new Booking(price,flight,customer,passenger,null);
    }


    public static synchronized Booking createBooking(Money price, Flight flight, Customer customer, Passenger passenger,String seatNumber){
        if (price == null)
            throw new IllegalArgumentException("Price can't be null.");
        if (flight == null)
            throw new IllegalArgumentException("Flight can't be null.");
        if (customer == null)
            throw new IllegalArgumentException("Customer can't be null.");
        if (passenger == null)
            throw new IllegalArgumentException("Passenger can't be null.");
        if (seatNumber == null || seatNumber.trim().isEmpty())
            throw new IllegalArgumentException("Seat number can't be null or spaces characters.");
        if (!flight.isReservable())
            throw new IllegalStateException("This flight is not open to reservation : " + flight.toString() + ".");

        return new Booking(price, flight, customer, passenger, seatNumber);
    }

    public State getState() { return this.state;}

    public Flight getFlight(){return this.flight;}

    public Money getPrice(){return this.price;}

    public UUID getId() {
        return this.id;
    }

    public ZonedDateTime getDate(){return this.date;}

    public Passenger getPassenger() {
        return passenger;
    }

    public String getSeatNumber() { return this.seatNumber;}

    public Customer getCustomer(){return this.customer;}

    /**
     * Once a seat is set, it cannot be cleared back to null.
     */
    public void setSeatNumber(String seatNumber){
        if (seatNumber == null || seatNumber.trim().isEmpty())
            throw new IllegalArgumentException("Seat number can't be null or spaces characters.");

        this.seatNumber = seatNumber;
    }

    /**
     * Package-private so that only code in this package, such as the states, can move a booking
     * between states.
     */
    void setState(State state){
        if(state == null) throw new IllegalArgumentException("State can't be null.");
        this.state = state;
    }

    /**
     * Unlinks the booking from the customer, then the passenger, then the flight. If the customer
     * or passenger no longer holds it, their IllegalArgumentException propagates and the later
     * steps are skipped; only the flight's is swallowed. Null throws NullPointerException, not
     * IllegalArgumentException.
     */
    public static void removeBooking(Booking booking){
        if (booking == null) throw new NullPointerException();

        booking.getCustomer().removeBookingNonRec(booking);
        booking.getPassenger().removeBookingNonRec(booking);
        try {
            booking.getFlight().removeBooking(booking);
        }
        catch (IllegalArgumentException e){
            // ignored
        }

    }

    /**
     * Package-private. The current state decides the transition and any exception.
     */
    void pay(){
        state.pay(this);
    }

    void confirm(){
        state.confirm(this);
    }

    void cancel(){
        state.cancel(this);
    }

    /**
     * Hashes by the random, final id. Since equals is inherited, two bookings are equal only when
     * they are the same object.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "Passenger : " + this.passenger.toString() + "  on flight " + this.flight.toString();
    }
}
