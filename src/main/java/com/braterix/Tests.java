/*
 * Groups the flight and booking checks into one JUnit test: testAll runs every flight check before
 * any booking check. Each group is also a public static method that can be called on its own.
 */
package com.braterix;

import com.braterix.bookings.TestBooking;
import com.braterix.flights.TestFlight;

import org.junit.jupiter.api.Test;

public class Tests {

    @Test
    public void testAll() {
        testFlights();
        testBookings();
    }

    /**
     * Calls the flight checks one by one in a fixed order; the first failing check stops the rest.
     */
    public static void testFlights() {
        TestFlight.testCityId();
        TestFlight.testCity();
        TestFlight.testAirportId();
        TestFlight.testAirport();
        TestFlight.testCitiesAndCompany();
        TestFlight.testStep();
        TestFlight.testJump();
        TestFlight.testTrip();
        TestFlight.testTripBuilder();
        TestFlight.testFlightId();
        TestFlight.testCompany();
        TestFlight.testFlightIdGenerator();
        TestFlight.testFlightAndCompany();
    }

    /**
     * Runs the customer, passenger, booking and state checks in that order; the first failing
     * check stops the rest.
     */
    public static void testBookings() {
        TestBooking.testCustomer();
        TestBooking.testPassenger();
        TestBooking.testBooking();
        TestBooking.testStates();
    }

}
