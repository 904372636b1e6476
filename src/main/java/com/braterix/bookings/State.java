package com.braterix.bookings;

/**
 * State is the abstract part of the state pattern, it allows booking to change state
 * State has 3 different distant requests which may eventually change the booking state.
 *
 *
 */

public interface State {
    /**
     * Implementations may replace the booking's state through Booking.setState.
     */
    void pay(Booking booking);
    void confirm(Booking booking);
    void cancel(Booking booking);
}
