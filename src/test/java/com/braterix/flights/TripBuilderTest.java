/*
 * Checks that the different ways of filling a TripBuilder all produce the same trip, that trips
 * built from it share no steps with it or with each other, and that removing steps or ending with
 * a step out of order is refused. It also checks that absolute mode turns the given durations into
 * running totals. filled() builds the CDG 0h, LHR 1h, JFK 9h builder that CompanyTest reuses.
 */
package com.braterix.flights;

import static com.braterix.flights.TripTest.CDG;
import static com.braterix.flights.TripTest.H;
import static com.braterix.flights.TripTest.JFK;
import static com.braterix.flights.TripTest.LHR;
import static com.braterix.flights.TripTest.walk;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class TripBuilderTest {

    static TripBuilder filled() {
        TripBuilder tb = new TripBuilder();
        tb.append(CDG, Duration.ZERO);
        tb.append(LHR, H);
        tb.append(JFK, H.multipliedBy(9));
        return tb;
    }

    @Test
    void builderFillsGiveTheSameTrip() {
        Trip trip = filled().toTrip();
        assertThat(trip.toString(), equalTo("Charles de Gaulle-CDG to Kennedy-JFK in 9hours."));
        assertThat(trip.getStart().next().hasNext(), equalTo(false));

        // Prepending in reverse order gives the same order as appending.
        TripBuilder prepended = new TripBuilder();
        prepended.prepend(JFK, H.multipliedBy(9));
        prepended.prepend(LHR, H);
        prepended.prepend(CDG, Duration.ZERO);
        TripBuilder fromJump = new TripBuilder(new Jump(new Step(CDG, Duration.ZERO), new Step(LHR, H)));
        fromJump.append(new Step(JFK, H.multipliedBy(9)));
        TripBuilder joined = new TripBuilder(CDG, Duration.ZERO);
        joined.append(new Trip(new Jump(new Step(LHR, H), new Step(JFK, H.multipliedBy(9)))));
        // Each builder here, including the copy constructor and clone, must walk to the same
        // string.
        for (TripBuilder tb : new TripBuilder[] {prepended, new TripBuilder(trip), fromJump, joined,
                new TripBuilder(filled()), (TripBuilder) filled().clone()}) {
            assertThat(walk(tb.toTrip()), equalTo("CDG0 LHR1 JFK9"));
        }

        Step a = new Step(CDG, Duration.ZERO), c = new Step(JFK, H);
        Jump j = new Jump(a, c);
        Trip given = new Trip(j);
        new TripBuilder(given).append(a);
        new TripBuilder(j).append(a);
        new TripBuilder(c).append(a);
        TripBuilder before = new TripBuilder(a);
        before.prepend(c);
        before.prepend(j);
        // Reusing steps of an existing trip in new builders leaves that trip at "CDG0 JFK1", so
        // the builders do not change the objects passed to them.
        assertThat(walk(given), equalTo("CDG0 JFK1"));

        TripBuilder tb = filled();
        Trip one = tb.toTrip(), two = tb.toTrip();
        one.delay(H);
        // Two trips built from one builder share no steps, so delaying one leaves the other
        // unchanged.
        assertThat(walk(two), equalTo("CDG0 LHR1 JFK9"));
        Trip regular = tb.toRegularTrip();
        assertThat(walk(regular), equalTo("CDG0 LHR1 JFK9"));
        assertThat(regular.clone() == regular, equalTo(false));

        tb.removeLast();
        assertThat(walk(tb.toTrip()), equalTo("CDG0 LHR1"));
        tb.removeFirst();
        // After removeLast and removeFirst only LHR is left, and a single step cannot form a trip.
        assertThrows(IllegalStateException.class, tb::toTrip);
        tb.append(JFK, H.multipliedBy(9));
        assertThat(walk(tb.toTrip()), equalTo("LHR1 JFK9"));
        tb.append(CDG, H);
        // Appending CDG at 1h after JFK at 9h makes both toTrip and toRegularTrip refuse.
        assertThrows(IllegalStateException.class, tb::toTrip);
        assertThrows(IllegalStateException.class, tb::toRegularTrip);
    }

    @Test
    void absoluteModeSumsTheDurations() {
        TripBuilder tb = new TripBuilder(CDG, H);
        tb.append(LHR, H.multipliedBy(2));
        tb.append(JFK, H.multipliedBy(4));
        tb.setAbsoluteDuration(true);
        // The durations 1h, 2h and 4h become CDG 0, LHR 1 + 2 = 3 and JFK 1 + 2 + 4 = 7.
        assertThat(walk(tb.toTrip()), equalTo("CDG0 LHR3 JFK7"));
        // Building a second time gives the same result, so toTrip does not change the builder's
        // stored durations.
        assertThat(walk(tb.toTrip()), equalTo("CDG0 LHR3 JFK7"));
        assertThat(walk(tb.toRegularTrip()), equalTo("CDG0 LHR3 JFK7"));
    }
}
