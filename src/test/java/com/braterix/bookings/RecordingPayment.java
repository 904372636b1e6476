package com.braterix.bookings;

import java.util.ArrayList;
import java.util.List;

import org.joda.money.Money;

/**
 * Test payment method that records what it is asked to charge and refund.
 */
class RecordingPayment implements PaymentMethod {
    final List<Money> charges = new ArrayList<>();
    final List<Money> refunds = new ArrayList<>();

    public void charge(Money amount) { charges.add(amount); }

    public void refund(Money amount) { refunds.add(amount); }

    public PaymentMethod hide() { return this; }
}
