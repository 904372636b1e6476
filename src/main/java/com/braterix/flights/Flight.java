package com.braterix.flights;

import com.braterix.bookings.Booking;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Specific flight, with unique id and given departure date.
 */
public class Flight {

    /** Id of the flight. */
    private FlightId id;

    /** Departure date and hour of the flight, with origin time zone. */
    private ZonedDateTime departure;

    /** Trip followed by this flight. */
    private Trip trip;

    /** All the bookings done for this flight. */
    private ArrayList<Booking> bookings;

    /** If true, is available for bookings. */
    private boolean isReservable;

    /**
     * Creates an instance of a flight.
     * @param gen         Generator to assign an id to this flight.
     * @param dep         Date of departure of the flight.
     * @param trip        Trip followed by this flight.
     * @throws IllegalArgumentException if generator, departure date or trip is null.
     */
    Flight(Company.FlightIdGenerator gen, ZonedDateTime dep, Trip trip){
        // All arguments are checked before calling gen.next(), so a rejected call does not use up
        // a generator value.
        if(gen == null){
            throw new IllegalArgumentException("Flight id generator can't be null.");
        }

        if(dep == null){
            throw new IllegalArgumentException("Departure date can't be null.");
        }
        if(trip == null){
            throw new IllegalArgumentException("Trip can't be null.");
        }

        this.id = gen.next();

        this.departure = dep;
        // The flight keeps its own copy, so delaying it moves no other flight, regular or trip.
        this.trip = new Trip((Jump) trip.getStart().clone(), true);

        // New flights start closed and become reservable only through open(), which Company.open
        // calls.
        isReservable = false;

        this.bookings = new ArrayList<>();
    }

    /**
     * @return Id of this flight.
     */
    public FlightId getId() {
        return id;
    }

    /**
     * @return Departure date of this flight.
     */
    public ZonedDateTime getDeparture() {
        return departure;
    }

    /**
     * @return Arrival time of the flight. 
     */    
    public ZonedDateTime getArrival() {
        // Arrival is departure plus the last step's duration. For example, a 10:00 departure with
        // a 2h30 last step gives 12:30 in the same zone.
        return departure.plus(this.trip.getLastStep().getDuration());
    }

    /**
     * @return Destination airport.
     */
    public Airport getDestination(){
        return this.trip.getLastStep().getAirport();
    }

    /**
     * @return Starting airport of a flight.
     */
    public Airport getStartingAirport(){
        // The start airport is the departure airport of the trip's first jump, not a step.
        return this.trip.getStart().getDeparture().getAirport();
    }

    /**
     * Gets the duration of the whole flight.
     * @return The duration of the trip.
     */
    public Duration getDuration(){
        return this.trip.getDuration();
    }

    /**
     * @return The internal trip.
     */
    Trip getTrip(){
        // This is package-private so Company.regularize can read the trip. The reference itself is
        // returned.
        return this.trip;
    }

    /**
     * Allows bookings on this flight.
     */
    void open(){
        isReservable = true;
    }

    /**
     * Prevents bookings to be done on this flight.
     */
    void close(){
        isReservable = false;
    }

    /**
     * @return Copy of bookings done.
     */
    public List<Booking> getBookings(){
        // Returns a copy, so adding or removing through the list does not change the flight's
        // bookings.
        return new ArrayList<>(this.bookings);
    }

    /**
     * Adds an existing booking to the flight.
     * @param booking   Existing booking to add.
     * @throws IllegalArgumentException if booking is null or is for another flight.
     */
    public void addBooking(Booking booking){
        if(booking == null){
            throw new IllegalArgumentException("Booking can't be null.");
        }
        // The booking must refer to this exact object. Another Flight with the same id is
        // rejected.
        if(booking.getFlight() != this){
            throw new IllegalArgumentException("Booked for another flight.");
        }
        // Adding a booking that is already present does nothing.
        if(!this.bookings.contains(booking)){
            this.bookings.add(booking);
        }
    }

    /**
     * Removes the booking.
     * @param booking   Booking to remove.
     * @throws IllegalArgumentException if booking is null or is for another flight.
     */
    public void removeBooking(Booking booking){
        if(booking == null){
            throw new IllegalArgumentException("Booking can't be null.");
        }
        if(booking.getFlight() != this){
            throw new IllegalArgumentException("Booked for another flight.");
        }
        // An unknown booking is ignored, and Booking.removeBooking is then not called.
        if(this.bookings.contains(booking)){
            this.bookings.remove(booking);
            Booking.removeBooking(booking);
        }
    }

    /**
     * @return True if the flight is available for bookings.
     */
    public boolean isReservable() {
        return isReservable;
    }

    /**
     * Applies a delay to the trip of this flight.
     * @param duration   The duration to add.
     * @throws IllegalArgumentException if duration is null.
     */
    public void delay(Duration duration) {
        if(duration == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        
        this.trip.delay(duration);
    }

    /**
     * Applies a delay after the given jump to the trip of this flight.
     * @param duration   The duration to add.
     * @param j          Jump with departure date to raise arrival of next stop.
     * @throws IllegalArgumentException if duration or jump is null.
     */
    public void delay(Duration duration, Jump j) {
        if(duration == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        if(j == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        
        this.trip.delay(duration, j);
    }

    /**
     * Applies a delay to the given step of the trip of this flight.
     * @param duration   The duration to add.
     * @param s          Step with arrival date to raise arrival.
     * @throws IllegalArgumentException if duration or step is null.
     */
    public void delay(Duration duration, Step s) {
        if(duration == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        if(s == null){
            throw new IllegalArgumentException("Step can't be null.");
        }
        
        this.trip.delay(duration, s);
    }

    /**
     * @return Iterator over internal steps of this flight.
     */
    public Iterator<Step> getSteps(){
        return this.trip.getSteps();
    }

    /**
     * @return Iterator over internal jumps of this flight.
     */
    public Iterator<Jump> getJumps(){
        return this.trip.getJumps();
    }

    /**
     * @return A string of the flight id, the trip and the date of departure.
     */
    @Override
    public String toString(){
        return "Flight " + id.toString() + " " + trip.toString() + " departure at " + departure.toString();
    }

}
