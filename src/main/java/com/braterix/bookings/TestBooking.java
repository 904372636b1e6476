/*
 * Exercises the booking domain types (customers, passengers, bookings and their states) with
 * Hamcrest and JUnit assertions, each static test method building its own fixtures. The fixtures
 * are a do-nothing payment method, passengers and customers, and a company flight over a small
 * trip. Most checks go through exceptionOf, which returns either what a call threw or what it
 * returned. A single assertThat can therefore expect a rejection type or a concrete value.
 * Bookings can only be created once the flight has been opened through its Company, so the tests
 * open and close flights in a fixed order to reach both outcomes.
 */
package com.braterix.bookings;

import com.braterix.flights.Airport;
import com.braterix.flights.City;
import com.braterix.flights.CityId;
import com.braterix.flights.Company;
import com.braterix.flights.Flight;
import com.braterix.flights.FlightId;
import com.braterix.flights.Jump;
import com.braterix.flights.Step;
import com.braterix.flights.Trip;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.joda.money.Money;

import static java.time.Duration.ZERO;
import static java.time.Duration.ofDays;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.instanceOf;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertThrows;

public class TestBooking {

	/**
	 * Checks that the Customer constructor rejects null or blank text in each of its first four
	 * arguments, a third argument without @, and a null payment method. It then checks the
	 * getters, that ids are unique, the setters, toString and hashCode.
	 */
	public static void testCustomer() {

        // Test creation CK
        assertThat(exceptionOf( () -> new Customer(null,null,null,null,null)), instanceOf(IllegalArgumentException.class));

        // Every Customer built in this method shares this one stub, so any equality check on the
        // payment method compares against this exact instance.
        PMT pmtest = new PMT();

        // Test creation ok
        assertThat(exceptionOf( () -> new Customer(null,"null","null","null",pmtest)), instanceOf(IllegalArgumentException.class));
        // The three-space and tab cases show that whitespace-only strings count as blank, not just
        // null or empty ones.
        assertThat(exceptionOf( () -> new Customer("   ","null","null","null",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("\t","null","null","null",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null",null,"null","null",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null","  ","null","null",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null","\t","null","null",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null","null",null,"null",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null","null","  ","null",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null","null","\t","null",pmtest)), instanceOf(IllegalArgumentException.class));
        // The getEmail check below returns the third argument, which identifies that position as
        // the email whose @ is checked here.
        assertThat(exceptionOf( () -> new Customer("null","null","rgedrgsergseg","null",pmtest)), instanceOf(IllegalArgumentException.class));  // no @
        assertThat(exceptionOf( () -> new Customer("null","null","null",null,pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null","null","null","  ",pmtest)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Customer("null","null","null","\t",pmtest)), instanceOf(IllegalArgumentException.class));
        // Every string here is non-blank and the third has no @, yet rejection is still expected,
        // so this check does not isolate the null payment method from the missing @.
        assertThat(exceptionOf( () -> new Customer("null","null","null","null",null)), instanceOf(IllegalArgumentException.class));

        // The fourth argument differs from the check above but the payment method is still
        // null, so rejection is still expected.
        assertThat(exceptionOf( () -> new Customer("null","null","null","fzrgzef",null)), instanceOf(IllegalArgumentException.class));

        // Test getters
        assertThat(exceptionOf( () ->  new Customer("null","null","test@test.com","null",pmtest).getId()), instanceOf(UUID.class));
        // When the constructor and getter both succeed, exceptionOf hands back the getter's value
        // for equalTo to compare. If either one threw, the exception object would be compared
        // instead and the assertion would fail.
        assertThat(exceptionOf( () ->  new Customer("null","null","test@test.com","null",pmtest).getEmail()), equalTo("test@test.com"));
        assertThat(exceptionOf( () ->  new Customer("null","null","test@test.com","null",pmtest).getPaymentMethod()), equalTo(pmtest));
        // Both name arguments are the string "null", so these two checks pass whichever
        // constructor position each getter reads.
        assertThat(exceptionOf( () ->  new Customer("null","null","test@test.com","null",pmtest).getLastName()), equalTo("null"));
        assertThat(exceptionOf( () ->  new Customer("null","null","test@test.com","null",pmtest).getFirstName()), equalTo("null"));

        // Test get(Bookings | Id) CK
        Customer c1 = new Customer("null","null","test@test.com","null",pmtest);
        // c2 is built from exactly the same arguments as c1, so their different ids show that the
        // id does not come from the field values.
        Customer c2 = new Customer("null","null","test@test.com","null",pmtest);
        assertThat(c1.getId(), not(c2.getId()));

        // Test set CK

        assertThrows(IllegalArgumentException.class, () -> c1.setPaymentMethod(null));

        // "test" has no @, yet the setter is expected to accept it; the @ check seen above
        // belongs to the constructor.
        c1.setEmail("test");
        // The value read back is the one just set, even though it lacks the @ the constructor
        // demands.
        assertThat(exceptionOf( () ->  c1.getEmail()), equalTo("test"));

        // Test toString CK
        assertThat(c1.toString(), equalTo("null null"));

        // Test hashCode CK
        assertThat(c1.hashCode(), equalTo(c1.getId().hashCode()));
	}

	/**
	 * Passenger takes seven arguments. The checks reject null, spaces and tab in each of the six
	 * string positions, and a null or current birthdate in the third position.
	 */
	public static void testPassenger() {

        // now() is read only once, so date1 and date2 stay exactly 70 days apart for every check
        // in this method.
        ZonedDateTime date1 = ZonedDateTime.now();
        // Birthdate 70 days in the past. The date1 (now) check below expects rejection, so a
        // birthdate of the current instant is not accepted while one 70 days back is.
        ZonedDateTime date2 = date1.minus(Duration.ofDays(70));

        // Test creation CK
        assertThat(exceptionOf( () -> new Passenger(null,null,null,null,null,null,null)), instanceOf(IllegalArgumentException.class));

        // Test creation ok
        assertThat(exceptionOf( () -> new Passenger(null,"null",date2,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("   ","null",date2,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("\t","null",date2,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null",null,date2,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","  ",date2,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","\t",date2,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",null,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        // Apart from the birthdate, this row matches the accepted getter fixtures below, so date1
        // alone causes the rejection.
        assertThat(exceptionOf( () -> new Passenger("null","null",date1,"null","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,null,"null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"  ","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"\t","null","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null",null,"null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","  ","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","\t","null","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null",null,"null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","  ","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","\t","null")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null",null)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","  ")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","\t")), instanceOf(IllegalArgumentException.class));

        // Test getters
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getId()), instanceOf(UUID.class));
        // Every string argument is "null", so these getters show only that each value is stored,
        // not which position it came from; only the birthdate position is pinned down.
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getGender()), equalTo("null"));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getNationality()), equalTo("null"));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getPassportNumber()), equalTo("null"));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getCountryOfResidence()), equalTo("null"));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getBirthdate()), equalTo(date2));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getLastName()), equalTo("null"));
        assertThat(exceptionOf( () -> new Passenger("null","null",date2,"null","null","null","null").getFirstName()), equalTo("null"));

        // Test get(Bookings | Id) CK
        Passenger p1 = new Passenger("null","null",date2,"null","null","null","null");
        Passenger p2 = new Passenger("null","null",date2,"null","null","null","null");
        // p1 and p2 share all their arguments but must still have different ids.
        assertThat(p1.getId(), not(p2.getId()));

        // Test set CK
        assertThrows(IllegalArgumentException.class, () -> p1.setGender(null));
        // These setters apply the same null and whitespace rejection as the constructor; each
        // rejected call comes before the valid set that follows.
        assertThrows(IllegalArgumentException.class, () -> p1.setGender("\t"));
        assertThrows(IllegalArgumentException.class, () -> p1.setGender("  "));
        assertThrows(IllegalArgumentException.class, () -> p1.setCountryOfResidence(null));
        assertThrows(IllegalArgumentException.class, () -> p1.setCountryOfResidence("\t"));
        assertThrows(IllegalArgumentException.class, () -> p1.setCountryOfResidence("  "));
        assertThrows(IllegalArgumentException.class, () -> p1.setPassportNumber(null));
        assertThrows(IllegalArgumentException.class, () -> p1.setPassportNumber("\t"));
        assertThrows(IllegalArgumentException.class, () -> p1.setPassportNumber("  "));

        // After the rejected calls, a valid value is accepted and read back unchanged; the same
        // set-then-get pattern repeats for country of residence and passport number.
        p1.setGender("test");
        assertThat(exceptionOf( () -> p1.getGender()), equalTo("test"));

        p1.setCountryOfResidence("test");
        assertThat(exceptionOf( () -> p1.getCountryOfResidence()), equalTo("test"));

        p1.setPassportNumber("test");
        assertThat(exceptionOf( () -> p1.getPassportNumber()), equalTo("test"));

        // Test Fidelity CK
        assertThrows(IllegalArgumentException.class, () -> p1.addFidelityPoint(-5));
        // A negative amount is rejected for removal just as for addition, before any balance
        // comparison matters; the balance is still zero at this point.
        assertThrows(IllegalArgumentException.class, () -> p1.removeFidelityPoint(-5));

        // A new passenger starts with zero points.
        assertThat(exceptionOf( () -> p1.getFidelityPoint()), equalTo(0));
        // Worked trace: 0 + 5 = 5, and the removal below gives 5 - 3 = 2.
        p1.addFidelityPoint(5);
        assertThat(exceptionOf( () -> p1.getFidelityPoint()), equalTo(5));
        p1.removeFidelityPoint(3);
        assertThat(exceptionOf( () -> p1.getFidelityPoint()), equalTo(2));

        // Test toString CK
        assertThat(p1.toString(), equalTo("null null"));

        // Test hashCode CK
        assertThat(p1.hashCode(), equalTo(p1.getId().hashCode()));
	}

	/**
	 * Builds one company flight, then checks the four-argument and five-argument createBooking
	 * overloads: argument rejection, the outcome while the flight is closed, and success once it
	 * is opened. It ends by checking getters and the seat setter on bookings for a second flight.
	 */
	public static void testBooking() {

        ZonedDateTime date = ZonedDateTime.now();
        ZonedDateTime date2 = date.minus(Duration.ofDays(70));

        PMT pmtest = new PMT();
        Money mon = Money.parse("USD 25");

        // Two airports in distinct cities; a1 is reused as the trip's final step.
        Airport a1 = new Airport(new City(new CityId("c1"),"t1"),"ae1","n1");
        Airport a2 = new Airport(new City(new CityId("c2"),"t2"),"ae2","n2");
        // The steps visit a1, a2, then a1 again at offsets of zero, one and two days.
        Step s1 = new Step(a1,ZERO);
        Step s2 = new Step(a2,ofDays(1));
        Step s3 = new Step(a1,ofDays(2));
        Jump j2 = new Jump(s2,s3);
        // j2 is passed into j1's constructor, and only j1 is handed to the Trip.
        Jump j1 = new Jump(s1,s2,j2);
        Trip t = new Trip(j1);

        Company comp = new Company("GWK", "Gwak-Airline");
        // The flight departs at date; its id is read back by index from getFlights.
        comp.addFlight(date, t);

        // m is indexed again later after a second flight is added, at position 1.
        ArrayList<FlightId> m = comp.getFlights();
        Flight f = comp.getFlight(m.get(0));
        Passenger p = new Passenger("null","null",date2,"null", "null", "null", "null");
        Customer c = new Customer("null","null","test@test.com","null",pmtest);

        // Test creation CK
        assertThat(exceptionOf( () -> Booking.createBooking(null,null,null,null)), instanceOf(IllegalArgumentException.class));

        // Test creation OK
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p)), instanceOf(UnsupportedOperationException.class));
        // With the flight still not opened, null arguments give IllegalArgumentException while
        // valid ones give UnsupportedOperationException, so argument checks run before the
        // flight-state check.
        assertThat(exceptionOf( () -> Booking.createBooking(null,f,c,p)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,null,c,p)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,null,p)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,null)), instanceOf(IllegalArgumentException.class));
        // A flight just added through addFlight is not yet bookable; open must be called first.
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p)), instanceOf(UnsupportedOperationException.class));
        // Opening flips the same call from rejection to returning a Booking; close right after
        // restores the unbookable state for the five-argument checks.
        comp.open(m.get(0));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p)), instanceOf(Booking.class));
        comp.close(m.get(0));
        // The five-argument overload repeats the null checks with a seat number added last.
        assertThat(exceptionOf( () -> Booking.createBooking(null,null,null,null,null)), instanceOf(IllegalArgumentException.class));

        // Unlike the four-argument form, which leaves the seat null, this overload rejects a null
        // seat number.
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p,null)), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(null,f,c,p,"test")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,null,c,p,"test")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,null,p,"test")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,null,"test")), instanceOf(IllegalArgumentException.class));

        // On a closed flight this overload throws IllegalStateException, while the four-argument
        // one throws UnsupportedOperationException for the same situation.
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p,"test")), instanceOf(IllegalStateException.class));  // Flight closed

        // The flight is still closed here, yet blank seats give IllegalArgumentException rather
        // than IllegalStateException, so seat validation precedes the flight-state check.
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p,"  ")), instanceOf(IllegalArgumentException.class));
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p,"\t")), instanceOf(IllegalArgumentException.class));

        comp.open(m.get(0));
        // Once reopened, a valid seat yields a Booking.
        assertThat(exceptionOf( () -> Booking.createBooking(mon,f,c,p,"test")), instanceOf(Booking.class));

        // A second flight with the same date and trip, found at index 1.
        comp.addFlight(date, t);
        Flight f2 = comp.getFlight(comp.getFlights().get(1));
        comp.open(m.get(1));

        // b and b2 share flight, customer and passenger; b2 alone gets a seat at creation.
        Booking b = Booking.createBooking(mon,f2,c,p);
        Booking b2 = Booking.createBooking(mon,f2,c,p,"test");

        // Test getters
        assertThat(b.getId(), not(equalTo(b2.getId())));
        // The booking returns the same flight, passenger and customer objects it was created with.
        assertThat(b.getFlight(), equalTo(f2));
        assertThat(b.getPassenger(), equalTo(p));
        assertThat(b.getCustomer(), equalTo(c));
        // date is the departure given to addFlight for f2, so the booking date reports the
        // flight's date rather than a separate creation time.
        assertThat(b.getDate(), equalTo(date));
        // The four-argument overload leaves the seat number null.
        assertThat(b.getSeatNumber(), equalTo(null));

        // Test set
        b.setSeatNumber("test");
        // The setter accepts a value after creation with no seat.
        assertThat(b.getSeatNumber(), equalTo("test"));
        // b2's seat comes from its five-argument creation, not from the setter call on b.
        assertThat(b2.getSeatNumber(), equalTo("test"));

        // Test hashCode
        assertThat(b.hashCode(), equalTo(b.getId().hashCode()));
	}

	/**
	 * Checks that each BookingState constant equals itself. It then drives one booking per
	 * starting state, forced with setState, through confirm, pay and cancel, asserting the
	 * resulting state or the thrown exception.
	 */
	public static void testStates() {

        State state1;
        State state2;

        //test states equals

        // Test initial equals
        state1 = BookingState.INITIAL;
        state2 = BookingState.INITIAL;
        // The variables are declared as State, so each BookingState constant is also a State.
        assertThat(state1,equalTo(state2));
        
        // Test payed equals
        state1 = BookingState.PAYED;
        state2 = BookingState.PAYED;
        assertThat(state1,equalTo(state2));
        
        // Test confirmed equals
        state1 = BookingState.CONFIRMED;
        state2 = BookingState.CONFIRMED;
        assertThat(state1,equalTo(state2));
        
        // Test canceled equals
        state1 = BookingState.CANCELED;
        state2 = BookingState.CANCELED;
        assertThat(state1,equalTo(state2));

        // Test Booking and State methods per state

        ZonedDateTime date = ZonedDateTime.now();
        // The fixtures repeat those of testBooking, so this method runs independently of it.
        ZonedDateTime date2 = date.minus(Duration.ofDays(70));

        PMT pmtest = new PMT();
        Money mon = Money.parse("USD 25");

        Airport a1 = new Airport(new City(new CityId("c1"),"t1"),"ae1","n1");
        Airport a2 = new Airport(new City(new CityId("c2"),"t2"),"ae2","n2");
        Step s1 = new Step(a1,ZERO);
        Step s2 = new Step(a2,ofDays(1));
        Step s3 = new Step(a1,ofDays(2));
        Jump j2 = new Jump(s2,s3);
        Jump j1 = new Jump(s1,s2,j2);
        Trip t = new Trip(j1);

        Company comp = new Company("GWK", "Gwak-Airline");
        comp.addFlight(date, t);

        ArrayList<FlightId> m = comp.getFlights();
        Flight f = comp.getFlight(m.get(0));
        Passenger p = new Passenger("null","null",date2,"null", "null", "null", "null");
        Customer c = new Customer("null","null","test@test.com","null",pmtest);

        // Closing straight after addFlight makes the first createBooking fail with
        // UnsupportedOperationException.
        comp.close(m.get(0));

        // Test createBooking with flight closed
        assertThrows(UnsupportedOperationException.class, () ->  Booking.createBooking(mon,f,c,p));
        
        comp.open(m.get(0));

        Booking b1 = Booking.createBooking(mon,f,c,p);
        
        state1 = BookingState.INITIAL;
        
        // A new booking starts in INITIAL.
        assertThat(state1,equalTo(b1.getState()));

        // Test Confirm when state=initial
        assertThrows(UnsupportedOperationException.class, () -> b1.confirm());
        
        // setState puts the booking back into a known start state after each transition, so each
        // call is tested from the intended state.
        b1.setState(state1);
        
        // Test pay when state=initial
        b1.pay();
        // Paying from INITIAL moves to PAYED.
        assertThat(b1.getState(),equalTo(BookingState.PAYED));
		b1.setState(state1);
        
        // Test canceled when state=initial
        b1.cancel();
        // Cancelling from INITIAL moves to CANCELED; afterwards the booking is absent from the
        // passenger's, customer's and flight's booking collections.
        assertThat(b1.getState(),equalTo(BookingState.CANCELED));
        
        assertThat(b1.getPassenger().getBookings().contains(b1),equalTo(false));
        assertThat(b1.getCustomer().getBookings().contains(b1),equalTo(false));
        assertThat(b1.getFlight().getBookings().contains(b1),equalTo(false));

        // --------------------------------------------------------------------------------------

        Booking b2 = Booking.createBooking(mon,f,c,p);
        // b2 uses the same flight, customer and passenger as the cancelled b1.
        state1 = BookingState.PAYED;
        b2.setState(state1);

        // Test Confirmed when state=payed
        b2.confirm();
        // Confirming from PAYED moves to CONFIRMED.
        assertThat(b2.getState(),equalTo(BookingState.CONFIRMED));
        b2.setState(state1);
        
        // Test payed when state=payed
        b2.pay();
        // Paying again from PAYED throws nothing and leaves the state at PAYED.
        assertThat(b2.getState(),equalTo(BookingState.PAYED));
        b2.setState(state1);
        
        // Test canceled when state=payed
        b2.cancel();
        // Cancelling from PAYED removes the booking from all three collections, the same as from
        // INITIAL.
        assertThat(b2.getPassenger().getBookings().contains(b2),equalTo(false));
        assertThat(b2.getCustomer().getBookings().contains(b2),equalTo(false));
        assertThat(b2.getFlight().getBookings().contains(b2),equalTo(false));
        assertThat(b2.getState(),equalTo(BookingState.CANCELED));

        // --------------------------------------------------------------------------------------

        Booking b3 = Booking.createBooking(mon,f,c,p);
        state1 = BookingState.CONFIRMED;
        b3.setState(state1);
        
        // Test confirmed when state=confirmed
        b3.confirm();
        // Confirming an already confirmed booking keeps it CONFIRMED and throws nothing, while pay
        // below is rejected.
        assertThat(b3.getState(),equalTo(state1));
        
        // Test pay when state=confirmed
        assertThrows(UnsupportedOperationException.class, () -> b3.pay());
        
        // Test canceled when state=confirmed
        b3.cancel();
        // Cancelling is still allowed from CONFIRMED and ends in CANCELED with the booking removed
        // everywhere.
        assertThat(b3.getPassenger().getBookings().contains(b3),equalTo(false));
        assertThat(b3.getCustomer().getBookings().contains(b3),equalTo(false));
        assertThat(b3.getFlight().getBookings().contains(b3),equalTo(false));
        assertThat(b3.getState(),equalTo(BookingState.CANCELED));

        // --------------------------------------------------------------------------------------

        Booking b4 = Booking.createBooking(mon,f,c,p);
        // From CANCELED both confirm and pay throw, while cancel throws nothing and the state
        // stays CANCELED.
        state1 = BookingState.CANCELED;
        b4.setState(state1);
        
        // Test confirmed when state=canceled
        assertThrows(UnsupportedOperationException.class, () -> b4.confirm());
        // Test pay when state=canceled
        assertThrows(UnsupportedOperationException.class, () -> b4.pay());
        // Test canceled when state=canceled
        b4.cancel();
        assertThat(b4.getPassenger().getBookings().contains(b4),equalTo(false));
        assertThat(b4.getCustomer().getBookings().contains(b4),equalTo(false));
        assertThat(b4.getFlight().getBookings().contains(b4),equalTo(false));
        assertThat(b4.getState(),equalTo(BookingState.CANCELED));
	}

    /**
     * Stub payment method: charge and refund have no effect, so no test here depends on payment
     * outcomes.
     */
    private static class PMT implements PaymentMethod {

        PMT() {
        }

        @Override
        public void refund(Money m) {
        }

        @Override
        public void charge(Money m) {
        }

        @Override
        public PaymentMethod hide() {
            // Returns the instance itself rather than another object.
            return this;
        }
    }

    /**
     * Runs the callable and returns whatever it threw, or the call's result if it finished
     * normally. It catches Throwable, so errors and failed assertions inside the callable come
     * back as values instead of propagating.
     */
    public static Object exceptionOf(Callable<?> callable) {
        try {
            // A normal result is returned unchanged, including null; a caught throwable is never
            // null, so a null return always means the call returned null.
            return callable.call();
        } catch (Throwable t) { return t; }
    }
}
