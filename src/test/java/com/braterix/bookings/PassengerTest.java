/*
 * Checks that Passenger refuses null or blank fields and an unsuitable birth date, that its
 * setters keep the old value when they refuse a new one, and that fidelity points behave as a
 * non-negative counter changed by strictly positive amounts. Each test builds its own passenger
 * from the same valid arguments.
 */
package com.braterix.bookings;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;

class PassengerTest {

    /**
     * A birth date thirty years back passes, while six days back is refused.
     */
    private final ZonedDateTime born = ZonedDateTime.now().minusYears(30);

    @Test
    void validPassengerIsMade() {
        Passenger p = new Passenger("Grace", "Hopper", born, "F", "US", "X123", "US");
        assertThat(p.toString(), equalTo("Grace Hopper"));
        // A new passenger starts with zero fidelity points.
        assertThat(p.getFidelityPoint(), equalTo(0));
    }

    @Test
    void invalidFieldsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new Passenger(" ", "Hopper", born, "F", "US", "X123", "US"));
        assertThrows(IllegalArgumentException.class, () -> new Passenger("Grace", null, born, "F", "US", "X123", "US"));
        // The birth date is checked for null as well as for its value.
        assertThrows(IllegalArgumentException.class, () -> new Passenger("Grace", "Hopper", null, "F", "US", "X123", "US"));
        assertThrows(IllegalArgumentException.class, () -> new Passenger("Grace", "Hopper", ZonedDateTime.now().minusDays(6), "F", "US", "X123", "US"));
        assertThrows(IllegalArgumentException.class, () -> new Passenger("Grace", "Hopper", born, "", "US", "X123", "US"));
        assertThrows(IllegalArgumentException.class, () -> new Passenger("Grace", "Hopper", born, "F", null, "X123", "US"));
        assertThrows(IllegalArgumentException.class, () -> new Passenger("Grace", "Hopper", born, "F", "US", " ", "US"));
        assertThrows(IllegalArgumentException.class, () -> new Passenger("Grace", "Hopper", born, "F", "US", "X123", "\t"));
    }

    @Test
    void settersRefuseBlankValues() {
        Passenger p = new Passenger("Grace", "Hopper", born, "F", "US", "X123", "US");
        assertThrows(IllegalArgumentException.class, () -> p.setGender(" "));
        assertThrows(IllegalArgumentException.class, () -> p.setPassportNumber(null));
        assertThrows(IllegalArgumentException.class, () -> p.setCountryOfResidence(""));
        // Concatenating the three fields shows that each refused setter kept its value: "F" +
        // "X123" + "US".
        assertThat(p.getGender() + p.getPassportNumber() + p.getCountryOfResidence(), equalTo("FX123US"));
    }

    @Test
    void fidelityPointsAddAndRemove() {
        Passenger p = new Passenger("Grace", "Hopper", born, "F", "US", "X123", "US");
        p.addFidelityPoint(10);
        p.removeFidelityPoint(4);
        // 10 added and 4 removed leaves 6.
        assertThat(p.getFidelityPoint(), equalTo(6));
        assertThrows(IllegalArgumentException.class, () -> p.addFidelityPoint(0));
        assertThrows(IllegalArgumentException.class, () -> p.addFidelityPoint(-1));
        // Zero is refused for removal too, so every change must be at least one point.
        assertThrows(IllegalArgumentException.class, () -> p.removeFidelityPoint(0));
        // Removing 7 from a balance of 6 would go below zero and is refused, and the balance stays
        // at 6.
        assertThrows(IllegalArgumentException.class, () -> p.removeFidelityPoint(7));
        assertThat(p.getFidelityPoint(), equalTo(6));
    }
}
