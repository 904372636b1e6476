package com.braterix.bookings;

/**
 * As part of the State pattern, BookingState is an enumeration (enum) that represents the various possible states of a booking. Each enum constant overrides the methods pay, confirm, and cancel to implement behavior specific to that booking state.
 * The behaviors defined in each state are:

 * INITIAL :
    Initial state of the booking. At this state, the methods behave as follows:

    - pay: Charges the customer for the booking and sets the booking's state to PAYED.

    - confirm: Throws an UnsupportedOperationException because the booking cannot be confirmed until it is paid for.

    - cancel: Cancels the booking, sets its state to CANCELED, and removes it from various customer/flight/passenger booking lists.

     */

public enum BookingState implements State {
    INITIAL {
        @Override
        public void pay(Booking booking) throws UnsupportedOperationException
        {
            // The charge runs before the state change, so a failing charge leaves the booking
            // INITIAL.
            booking.getCustomer().charge(booking.getPrice());
            booking.setState(PAYED);
        }
        @Override
        public void confirm(Booking booking) throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException("You cannot confirm this booking until it is payed.");
        }
        @Override
        public void cancel(Booking booking) throws UnsupportedOperationException
        {
            // The state becomes CANCELED before unlinking, so it stays CANCELED even if the
            // removal throws partway.
            booking.setState(CANCELED);
            Booking.removeBooking(booking);
        }
    },
    /**
     * PAYED state:
     Second step of the booking state, used after a pay request was executed.

    - pay: Throws an UnsupportedOperationException, as the booking has already been paid.
    - confirm: Sets the booking's state to CONFIRMED, indicating that the booking is confirmed and ready for flight.
    - cancel: Refunds the price of the booking back to the customer, sets the booking's state to CANCELED, and removes it from various customer/flight/passenger booking lists.
     */
PAYED {
        @Override
        public void pay(Booking booking) throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException("This booking has already been payed.");
        }
        @Override
        public void confirm(Booking booking) throws UnsupportedOperationException
        {
            // No charge or refund happens here; only the state moves on.
            booking.setState(CONFIRMED);
        }
        @Override
        public void cancel(Booking booking) throws UnsupportedOperationException
        {
            // The refund comes before the state change, so a failing refund leaves the booking
            // PAYED and still linked everywhere.
            booking.getCustomer().refund(booking.getPrice());
            booking.setState(CANCELED);
            Booking.removeBooking(booking);
        }
    },
    /**
     * CONFIRMED state:
     Final step of the booking state, after payment has been executed and booking has been confirmed.

    - pay: Throws an UnsupportedOperationException, as the booking has already been paid.
    - confirm: Throws an UnsupportedOperationException, as the booking is already confirmed.
    - cancel: Cancels the booking, sets its state to CANCELED, and removes it from various customer/flight/passenger booking lists.
     */
    CONFIRMED {
        @Override
        public void pay(Booking booking) throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException("This booking has already been payed.");
        }
        @Override
        public void confirm(Booking booking) throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException("This booking has already been confirmed.");
        }
        @Override
        public void cancel(Booking booking) throws UnsupportedOperationException
        {
            // No refund is issued on this path; only cancelling from PAYED refunds the customer.
            booking.setState(CANCELED);
            Booking.removeBooking(booking);
        }
    },
    /**
     * CANCELED state:
     State of booking, used as a final status after a cancel request was executed.

    - pay: Throws an UnsupportedOperationException, as the booking has already been cancelled.
    - confirm: Throws an UnsupportedOperationException, as the booking has already been cancelled.
    - cancel: Throws an UnsupportedOperationException, as the booking has already been cancelled.
     */
    CANCELED {
        // This state is terminal: every operation throws, and nothing moves a booking out of it.
        @Override
        public void pay(Booking booking) throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException("This booking has been cancelled.");
        }
        @Override
        public void confirm(Booking booking) throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException("This booking has been cancelled.");
        }
        @Override
        public void cancel(Booking booking) throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException("This booking has already been cancelled.");
        }
    };
}
