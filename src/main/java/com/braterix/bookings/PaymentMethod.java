package com.braterix.bookings;

import org.joda.money.Money;

/**
 * PaymentMethod represents the way the customer can pay for his booking.
 *
 */
public interface PaymentMethod {
    void charge(Money amount);
    void refund(Money amount);
    /**
     * Customer exposes only this result, never the stored instance.
     */
    PaymentMethod hide();
}
