/*
 * Checks that a Trip links its Jumps into one chain of steps that is walked once, that Jumps
 * refuse links that go back in time, and that delays move each step once while clones keep their
 * own steps. It also holds the three airports, the one-hour H and walk(), which the other flight
 * tests reuse.
 */
package com.braterix.flights;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.sameInstance;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

class TripTest {

    static final Airport CDG = new Airport(new City(new CityId("PAR"), "Paris"), "CDG", "Charles de Gaulle");
    static final Airport LHR = new Airport(new City(new CityId("LON"), "London"), "LHR", "Heathrow");
    static final Airport JFK = new Airport(new City(new CityId("NYC"), "New York"), "JFK", "Kennedy");
    static final Duration H = Duration.ofHours(1);

    final Step a = new Step(CDG, Duration.ZERO), b = new Step(LHR, H), c = new Step(JFK, H.multipliedBy(9));

    /**
     * The airport ids and hours of the steps, walked by their next links; stops after 10 steps.
     */
    static String walk(Iterator<Step> it) {
        // The cast relies on getSteps returning the start Step itself, which is then followed
        // through its next links.
        Step s = (Step) it;
        String out = s.getAirport().getId() + "" + s.getDuration().toHours();
        // The cap of ten keeps a chain that loops back on itself from running forever.
        for (int i = 0; i < 10 && s.hasNext(); i++) {
            s = s.next();
            out += " " + s.getAirport().getId() + s.getDuration().toHours();
        }
        return out;
    }

    static String walk(Trip t) {
        return walk(t.getSteps());
    }

    @Test
    void tripFromJumpsIsWalkedOnce() {
        Jump second = new Jump(b, c);
        // The three-argument Jump links first to second, and the two jumps share step b.
        Jump first = new Jump(a, b, second);
        Trip trip = new Trip(first);
        assertThat(trip.toString(), equalTo("Charles de Gaulle-CDG to Kennedy-JFK in 9hours."));
        assertThat(walk(trip), equalTo("CDG0 LHR1 JFK9"));
        assertThat(first.next(), sameInstance(second));
        assertThat(second.getPreced(), sameInstance(first));
        // A null third argument gives a trip made of one jump.
        assertThat(new Trip(new Jump(new Step(CDG, Duration.ZERO), c, null)).toString(), equalTo("Charles de Gaulle-CDG to Kennedy-JFK in 9hours."));

        // LHR at 1h followed by CDG at 0h goes back in time, and a next jump that does not start
        // at c does not continue the chain. Both are refused, as are setNext and setPreced links
        // that would reverse the order.
        assertThrows(IllegalArgumentException.class, () -> new Jump(b, a));
        assertThrows(IllegalArgumentException.class, () -> new Jump(b, c, new Jump(a, b)));
        assertThrows(IllegalArgumentException.class, () -> second.setNext(first));
        assertThrows(IllegalArgumentException.class, () -> first.setPreced(second));
    }

    @Test
    void delaysMoveEachStepOnce() {
        Jump second = new Jump(b, c);
        Trip trip = new Trip(new Jump(a, b, second));
        Trip copy = (Trip) trip.clone();
        trip.delay(H);
        // A whole-trip delay moves each step once: 0, 1, 9 become 1, 2, 10.
        assertThat(walk(trip), equalTo("CDG1 LHR2 JFK10"));
        trip.delay(H, second);
        // Delaying from the second jump moves only LHR and JFK, even though b also belongs to the
        // first jump.
        assertThat(walk(trip), equalTo("CDG1 LHR3 JFK11"));
        trip.delay(H, b);
        // Delaying from step b moves b and every later step by one more hour: 4 and 12.
        assertThat(walk(trip), equalTo("CDG1 LHR4 JFK12"));

        assertThat(walk(copy), equalTo("CDG0 LHR1 JFK9"));
        copy.delay(H, copy.getStart().next());
        // The clone kept its first values, and its own delay from the second step moves only the
        // clone.
        assertThat(walk(copy), equalTo("CDG0 LHR2 JFK10"));
        assertThat(walk(trip), equalTo("CDG1 LHR4 JFK12"));
    }
}
