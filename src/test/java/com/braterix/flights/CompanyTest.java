/*
 * Checks how Company numbers, stores, opens, closes and removes flights, how regular trips produce
 * further flights, and that delaying one flight leaves the other flights and the source trip
 * untouched. filled() from TripBuilderTest gives the CDG 0h, LHR 1h, JFK 9h trip. walk() from
 * TripTest turns the step durations into a string. DEP is a fixed UTC time, so flight strings and
 * arrival times can be compared exactly.
 */
package com.braterix.flights;

import static com.braterix.flights.TripBuilderTest.filled;
import static com.braterix.flights.TripTest.H;
import static com.braterix.flights.TripTest.walk;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CompanyTest {

    static final ZonedDateTime DEP = ZonedDateTime.of(2027, 1, 1, 8, 0, 0, 0, ZoneOffset.UTC);
    private final Company af = new Company("AF", "Air France");
    private final FlightId af001 = new FlightId("AF001"), af002 = new FlightId("AF002"), af003 = new FlightId("AF003");

    @Test
    void companyAddsFindsOpensAndRemovesFlights() {
        Trip trip = filled().toTrip();
        af.addFlight(DEP, trip);
        // addFlight takes either a Trip or a TripBuilder, and flights are numbered in the order
        // they are added: AF001, then AF002.
        af.addFlight(DEP.plusDays(1), filled());
        ArrayList<FlightId> ids = af.getFlights();
        // Sorting makes the check independent of the order in which getFlights returns the ids.
        Collections.sort(ids);
        assertThat(ids, equalTo(List.of(af001, af002)));
        Flight f = af.getFlight(af001);
        assertThat(f.toString(), equalTo("Flight AF001 Charles de Gaulle-CDG to Kennedy-JFK in 9hours. departure at 2027-01-01T08:00Z"));
        // The arrival is the departure plus the last step's duration: 08:00 plus 9h gives 17:00.
        assertThat(f.getArrival(), equalTo(DEP.plusHours(9)));
        assertThat(f.getStartingAirport().getName() + " " + f.getDestination().getName() + " " + f.getDuration(),
                equalTo("Charles de Gaulle Kennedy PT9H"));
        af.open(af001);
        assertThat(f.isReservable(), equalTo(true));
        af.close(af001);
        assertThat(f.isReservable(), equalTo(false));
        af.removeFlight(af001);
        assertThat(af.getFlights(), equalTo(List.of(af002)));

        // A removed id can no longer be looked up.
        assertThrows(IllegalArgumentException.class, () -> af.getFlight(af001));
        assertThrows(IllegalArgumentException.class, () -> af.open(null));
        assertThrows(IllegalArgumentException.class, () -> af.addFlight(null, trip));
        assertThrows(IllegalArgumentException.class, () -> af.addFlight(DEP, (Trip) null));
        // A three-letter prefix and a blank name are both refused.
        assertThrows(IllegalArgumentException.class, () -> new Company("GWK", "Gone West"));
        assertThrows(IllegalArgumentException.class, () -> new Company("AF", " "));

        // This loop adds 997 more flights, up to AF999, and each issued id must map back to its
        // own flight.
        for (int i = 3; i <= 999; i++) {
            af.addFlight(DEP, trip);
        }
        for (FlightId id : af.getFlights()) {
            assertThat(af.getFlight(id).getId(), equalTo(id));
        }
        assertThat(af.getFlight(new FlightId("AF999")).getId().getValue(), equalTo("AF999"));
        // Once AF999 has been issued, one more add throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> af.addFlight(DEP, trip));
    }

    @Test
    void regularFlightsFollowTheRegularTrips() {
        af.addFlight(DEP, filled());
        // regularize stores AF001's trip as regular trip 0, and each addRegularFlight then makes a
        // new flight from it: AF002, then AF003.
        af.regularize(af001);
        af.addRegularFlight(DEP.plusDays(7), 0);
        af.addRegularFlight(DEP.plusDays(14), 0);
        assertThat(af.getRegulars().size() + " " + af.getFlights().size(), equalTo("1 3"));
        // AF003 departs 14 days after DEP and arrives 9h later.
        assertThat(af.getFlight(af003).getArrival(), equalTo(DEP.plusDays(14).plusHours(9)));
        af.removeRegular(0);

        ArrayList<Trip> list = new ArrayList<>(List.of(filled().toRegularTrip()));
        af.setRegulars(list);
        af.addRegulars(list);
        // Clearing the caller's list afterwards leaves the company with two regular trips, so the
        // company keeps its own list.
        list.clear();
        assertThat(af.getRegulars().size(), equalTo(2));
        af.removeRegular(af.getRegulars().get(1));
        af.removeRegular(0);
        assertThat(af.getRegulars().size(), equalTo(0));
        assertThrows(IllegalArgumentException.class, () -> af.removeRegular(-1));
        assertThrows(IllegalArgumentException.class, () -> af.addRegularFlight(DEP, -1));
        // A trip that is not among the regular trips is refused, even when its steps are equal to
        // one that is.
        assertThrows(IllegalArgumentException.class, () -> af.removeRegular(filled().toTrip()));
    }

    @Test
    void delaysMoveOneFlightOnly() {
        Trip trip = filled().toTrip();
        af.addFlight(DEP, trip);
        af.regularize(af001);
        af.addRegularFlight(DEP, 0);
        af.addRegularFlight(DEP, 0);
        Flight f = af.getFlight(af002);
        f.delay(H);
        // A whole-flight delay of one hour moves the arrival from 9h to 10h after DEP.
        assertThat(f.getArrival(), equalTo(DEP.plusHours(10)));
        f.delay(H.multipliedBy(2), f.getJumps().next());
        f.delay(H, ((Step) f.getSteps()).next());
        // LHR gets 1 + 1 + 2 + 1 = 5 and JFK gets 9 + 1 + 2 + 1 = 13, while CDG moves only with
        // the whole-flight hour.
        assertThat(walk(f.getSteps()), equalTo("CDG1 LHR5 JFK13"));
        af.getFlight(af001).delay(H);

        // Delaying AF001 and AF002 leaves AF003, the regular trip and the original trip at their
        // first values, so each flight holds its own steps.
        assertThat(walk(af.getFlight(af003).getSteps()), equalTo("CDG0 LHR1 JFK9"));
        assertThat(walk(af.getRegulars().get(0)), equalTo("CDG0 LHR1 JFK9"));
        assertThat(walk(trip), equalTo("CDG0 LHR1 JFK9"));
    }
}
