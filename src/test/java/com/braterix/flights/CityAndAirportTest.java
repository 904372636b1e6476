/*
 * Checks three things: id validation and ordering, the two-way link between cities and airports,
 * and the static registry. Ids are compared as plain strings. Adding or removing a link from
 * either side updates both sides. stderr() swaps System.err for a buffer while a block runs, so
 * the test can assert that linking prints nothing except when the same city is added twice.
 */
package com.braterix.flights;

import static com.braterix.data_validation.IdentifierValidator.isCompanyPrefixValid;
import static com.braterix.data_validation.IdentifierValidator.isFlightIdValid;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.greaterThan;
import static org.hamcrest.Matchers.lessThan;
import static org.hamcrest.Matchers.sameInstance;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class CityAndAirportTest {

    @Test
    void idsAreValidatedAndOrderedByValue() {
        for (String prefix : List.of("AF", "3K", "U2")) {
            // The value is passed as the assertion reason, so a failure names the prefix that
            // broke.
            assertThat(prefix, isCompanyPrefixValid(prefix), equalTo(true));
        }
        assertThat(isFlightIdValid("AF123") && isFlightIdValid("3K045"), equalTo(true));
        // Each bad value must fail both checks: three letters, lower case, one or two characters,
        // too few digits, a dash, a three-letter prefix, and null.
        for (String bad : new String[] {"GWK", "af", "A", "12", "AF12", "AF-001", "AFX123", null}) {
            assertThat(bad, isCompanyPrefixValid(bad) || isFlightIdValid(bad), equalTo(false));
        }
        // Airport ids and city ids refuse the same shapes, since both need exactly three capital
        // letters.
        for (String bad : new String[] {"cdg", "CD", "C1G", "CDGX", null}) {
            assertThrows(IllegalArgumentException.class, () -> new AirportId(bad));
            assertThrows(IllegalArgumentException.class, () -> new CityId(bad));
        }
        // A fourth digit makes a flight id invalid.
        assertThrows(IllegalArgumentException.class, () -> new FlightId("AF1234"));

        assertThat(new CityId("LON").compareTo(new CityId("PAR")), lessThan(0));
        assertThat(new AirportId("ORY").compareTo(new AirportId("CDG")), greaterThan(0));
        // Ordering is plain string order, which matches numeric order only because the digits are
        // zero-padded: "AF002" comes before "AF010".
        assertThat(new FlightId("AF002").compareTo(new FlightId("AF010")), lessThan(0));
        assertThat(new FlightId("AF010").compareTo(new FlightId("AF010")), equalTo(0));
        // equals returns false for null and for a String with the same text.
        assertThat(new CityId("PAR").equals(null) || new CityId("PAR").equals("PAR"), equalTo(false));
    }

    private static String stderr(Runnable r) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes sure each print reaches the buffer before it is read.
        System.setErr(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            // Restored in finally, so an assertion that fails inside r cannot leave System.err
            // redirected for later tests.
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void citiesAndAirportsStayLinked() {
        City paris = new City(new CityId("PAR"), "Paris"), versailles = new City(new CityId("VRS"), "Versailles");
        Airport cdg = new Airport(paris, "CDG", "Charles de Gaulle");
        Airport ory = new Airport(paris, new AirportId("ORY"), "Orly");
        assertThat(cdg.getMainCity(), sameInstance(paris));
        // Building an airport with a main city registers it with that city, so Paris already lists
        // both airports.
        assertThat(paris.getAirports().size(), equalTo(2));
        assertThat(stderr(() -> {
            cdg.addCity(versailles);
            versailles.addAirport(ory);
            // Linking from either side updates both: Versailles gains CDG and ORY, and each
            // airport then serves both cities.
            assertThat(versailles.getAirports().size() + " " + cdg.getServedCity() + " " + ory.getServedCity(),
                    equalTo("2 [PAR Paris, VRS Versailles] [PAR Paris, VRS Versailles]"));
            cdg.removeCity(versailles);
            versailles.removeAirport(ory);
            // Removing from either side undoes both ends of the link.
            assertThat(versailles.getAirports().size() + " " + cdg.getServedCity() + " " + ory.getServedCity(),
                    equalTo("0 [PAR Paris] [PAR Paris]"));
            // Adding a city again after it was removed counts as a new link and prints nothing.
            cdg.addCity(versailles);
        }), equalTo(""));
        // A duplicate add prints "City already served" to stderr instead of throwing.
        assertThat(stderr(() -> cdg.addCity(versailles)).trim(), equalTo("City already served"));
        // An airport cannot drop its main city, and a city cannot drop an airport whose main city
        // it is. ORY no longer serves Versailles, so removing that link again is refused.
        assertThrows(IllegalArgumentException.class, () -> cdg.removeCity(paris));
        assertThrows(IllegalArgumentException.class, () -> ory.removeCity(versailles));
        assertThrows(IllegalArgumentException.class, () -> paris.removeAirport(cdg));
        assertThrows(IllegalArgumentException.class, () -> new Airport(paris, "cdg", "Charles de Gaulle"));
    }

    @Test
    void registryHoldsManyEntriesFromTheFirstCall() {
        for (int i = 0; i < 40; i++) {
            // For example, i = 0 gives "RAA", i = 27 gives "RBB" and i = 39 gives "RBN", which are
            // forty distinct three-capital codes.
            String code = "R" + (char) ('A' + i / 26) + (char) ('A' + i % 26);
            City city = new City(new CityId(code), "City " + i);
            // The static add is called before getInstance has ever been used.
            CitiesAndAirportsRegistry.add(city);
            CitiesAndAirportsRegistry.add(new Airport(city, code, "Airport " + i));
        }
        CitiesAndAirportsRegistry registry = CitiesAndAirportsRegistry.getInstance();
        // getInstance returns the same object on every call.
        assertThat(CitiesAndAirportsRegistry.getInstance(), sameInstance(registry));
        for (int i = 0; i < 40; i++) {
            String code = "R" + (char) ('A' + i / 26) + (char) ('A' + i % 26);
            assertThat(CitiesAndAirportsRegistry.get(new CityId(code)).getName(), equalTo("City " + i));
            assertThat(CitiesAndAirportsRegistry.get(new AirportId(code)).getName(), equalTo("Airport " + i));
        }
        // The test expects forty cities plus forty airports in the registry.
        assertThat(CitiesAndAirportsRegistry.cities().size() + CitiesAndAirportsRegistry.airports().size(), equalTo(80));
    }
}
