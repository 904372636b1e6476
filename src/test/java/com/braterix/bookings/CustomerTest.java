/*
 * Checks Customer creation, its name-only toString and the validation done by its setters. A
 * setter that refuses a value must leave the old value in place. Email checks follow
 * StringValidator's pattern: text, one "@", then more text, with no whitespace anywhere.
 */
package com.braterix.bookings;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CustomerTest {

    private final RecordingPayment pay = new RecordingPayment();

    @Test
    void validCustomerIsMade() {
        Customer c = new Customer("Ada", "Lovelace", "ada@example.org", "12 St James's Square", pay);
        assertThat(c.toString(), equalTo("Ada Lovelace"));
        assertThat(c.getEmail(), equalTo("ada@example.org"));
        // A new customer starts with an empty booking list.
        assertThat(c.getBookings().isEmpty(), equalTo(true));
    }

    @Test
    void invalidFieldsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new Customer("  ", "Lovelace", "ada@example.org", "London", pay));
        assertThrows(IllegalArgumentException.class, () -> new Customer(null, "Lovelace", "ada@example.org", "London", pay));
        assertThrows(IllegalArgumentException.class, () -> new Customer("Ada", "\t", "ada@example.org", "London", pay));
        // "adaexample.org" has no "@" at all, and "ada@" has nothing after it, so both fail the
        // pattern.
        assertThrows(IllegalArgumentException.class, () -> new Customer("Ada", "Lovelace", "adaexample.org", "London", pay));
        assertThrows(IllegalArgumentException.class, () -> new Customer("Ada", "Lovelace", "ada@", "London", pay));
        assertThrows(IllegalArgumentException.class, () -> new Customer("Ada", "Lovelace", "ada@example.org", " ", pay));
        // A null payment method is refused like any invalid text field.
        assertThrows(IllegalArgumentException.class, () -> new Customer("Ada", "Lovelace", "ada@example.org", "London", null));
    }

    @Test
    void settersRefuseInvalidValues() {
        Customer c = new Customer("Ada", "Lovelace", "ada@example.org", "London", pay);
        c.setEmail("ada@lovelace.org");
        c.setAdress("Paris");
        assertThat(c.getEmail() + " " + c.getAddress(), equalTo("ada@lovelace.org Paris"));
        // The space in the part before "@" fails the pattern, because the pattern allows no
        // whitespace.
        assertThrows(IllegalArgumentException.class, () -> c.setEmail("ada lovelace@example.org"));
        assertThrows(IllegalArgumentException.class, () -> c.setEmail(null));
        assertThrows(IllegalArgumentException.class, () -> c.setAdress("  "));
        // The three failed setter calls leave the earlier valid values unchanged.
        assertThat(c.getEmail() + " " + c.getAddress(), equalTo("ada@lovelace.org Paris"));
    }
}
