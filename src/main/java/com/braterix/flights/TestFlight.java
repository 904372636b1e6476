/*
 * Static check methods that use Hamcrest and JUnit assertions to exercise a flight-planning model:
 * identifier value types, cities and airports linked to each other, steps chained into jumps,
 * jumps into trips, a trip builder, and companies that schedule flights. Each method builds its
 * own objects. The exception is testCitiesAndCompany, which writes to a process-wide registry
 * singleton. Failure cases go through exceptionOf, which turns a thrown exception into a return
 * value so that instanceOf can check its type. A private inner class produces padded flight
 * identifiers from a prefix and a counter. The methods are plain public static methods with no
 * test annotations.
 */
package com.braterix.flights;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.instanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TestFlight {

	/**
	 * The blank cases cover null, empty, spaces and a lone tab, so the identifier check must treat
	 * whitespace-only text as blank, not only the empty string.
	 */
	public static void testCityId() {
		assertThat(exceptionOf(() -> new CityId(null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new CityId("")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new CityId("    ")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new CityId("\t")), instanceOf(IllegalArgumentException.class));
		assertThat(new CityId("test").getValue(), equalTo("test"));
		assertThat(new CityId("test").length(), equalTo(4));
		assertThat(new CityId("test").compareTo(new CityId("test")), equalTo(0));
		// The exact -1 is what String.compareTo gives here: "test" is a prefix of "test2", so the
		// result is the length difference 4 − 5. A comparison that returned some other negative
		// number would fail this equalTo check.
		assertThat(new CityId("test").compareTo(new CityId("test2")), equalTo(-1));
		assertThat(new CityId("test").equals(new CityId("test2")), equalTo(false));
		assertThat(new CityId("test").equals(new CityId("test")), equalTo(true));
		// The expected hash is 4, the length of "test". The City and AirportId checks below also
		// expect the length of the identifier, so a change to hashing shows up in all three
		// places.
		assertThat(new CityId("test").hashCode(), equalTo(4));

	}

	/**
	 * A City needs a CityId code and a non-blank name. Passing null for both must still raise
	 * IllegalArgumentException: a NullPointerException is not a subclass of it, so it would fail
	 * the instanceOf match.
	 */
	public static void testCity() {
		assertThat(exceptionOf(() -> new City(null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new City(new CityId("test"), null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new City(new CityId("test"), " ")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new City(new CityId("test"), "\t")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new City(new CityId("test"), "")), instanceOf(IllegalArgumentException.class));
		assertThat(new City(new CityId("test"), "test2").getName(), equalTo("test2"));
		assertThat(new City(new CityId("test"), "test2").getCode().getValue(), equalTo("test"));
		City c = new City(new CityId("test"), "test2");
		c.setName("test3");
		assertThat(c.getName(), equalTo("test3"));
		// The expected text is the code, then two spaces, then the name.
		assertThat(new City(new CityId("test"), "test2").toString(), equalTo("test  test2"));
		assertThat(new City(new CityId("test"), "test2").equals(new City(new CityId("test"), "test2")), equalTo(true));
		// Same code and same name compare equal, but a different code with the same name does not,
		// so the code takes part in equals.
		assertThat(new City(new CityId("test"), "test2").equals(new City(new CityId("test3"), "test2")), equalTo(false));
		assertThat(new City(new CityId("test"), "test2").hashCode(),equalTo(4));
	}
	/**
	 * AirportId rejects blanks, plus "g" (1 character) and "troplong" (8 characters), while every
	 * accepted value here has exactly 3 characters.
	 */
	public static void testAirportId() {
		assertThat(exceptionOf(() -> new AirportId(null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new AirportId("")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new AirportId(" ")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new AirportId("\t")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new AirportId("troplong")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new AirportId("g")), instanceOf(IllegalArgumentException.class));
		assertThat(new AirportId("tes").getValue(), equalTo("tes"));
		assertThat(new AirportId("tes").length(), equalTo(3));
		assertThat(new AirportId("te1").compareTo(new AirportId("te1")), equalTo(0));
		// Under String.compareTo ordering the first difference is at the third character, and '1'
		// − '2' gives the expected -1.
		assertThat(new AirportId("te1").compareTo(new AirportId("te2")), equalTo(-1));
		assertThat(new AirportId("te1").equals(new AirportId("te2")), equalTo(false));
		assertThat(new AirportId("tes").equals(new AirportId("tes")), equalTo(true));
		assertThat(new AirportId("tes").hashCode(), equalTo(3));
	}
	
	/**
	 * Airport has two constructors, one taking the id as a String and one as an AirportId. The
	 * casts on null tell the compiler which overload to pick. The first block checks the String
	 * form and the second the AirportId form, under the same rules: city required, id required,
	 * name non-blank.
	 */
	public static void testAirport() {
		City c = new City(new CityId("test"), "test");
		AirportId a = new AirportId("tes");
		assertThat(exceptionOf(() -> new Airport(null, (String) null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, (String) null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, " ", null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, "\t", null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, "", null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, "tes", null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, "tes", "")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, "tes", "  ")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, "tes", "\t")), instanceOf(IllegalArgumentException.class));
		assertThat(new Airport(c, "tes", "test").getName(), equalTo("test"));
		assertThat(new Airport(c, "tes", "test").getId().getValue(), equalTo("tes"));
		assertThat(exceptionOf(() -> new Airport(null, (String) null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, (String) null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, a, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, a, "")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, a, "  ")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Airport(c, a, "\t")), instanceOf(IllegalArgumentException.class));
		assertThat(new Airport(c, a, "test").getName(), equalTo("test"));
		assertThat(new Airport(c, a, "test").getId(), equalTo(a));
		Airport j = new Airport(c, a, "test2");
		j.setName("test3");
		assertThat(j.getName(), equalTo("test3"));
		// Two airports with the same city and id but the names "test" and "test2" are expected to
		// be equal, so the name is not part of equality.
		assertThat(new Airport(c, a, "test").equals(new Airport(c, a, "test2")), equalTo(true));
		assertThat(new Airport(c, a, "test2").equals(new Airport(c, new AirportId("test3"), "test2")), equalTo(false));
		// The expected hash 3 is the length of the id "tes".
		assertThat(new Airport(c, a, "test2").hashCode(),equalTo(3));
	}
	/**
	 * Links between airports and cities are expected to be kept on both sides. Adding a city to an
	 * airport also records the airport in that city, and adding an airport to a city also adds the
	 * city to the airport's served list. The city given to the airport's constructor becomes its
	 * main city and its first served city.
	 */
	public static void testCitiesAndCompany() {
		City c1= new City(new CityId("c4"), "t4");
		City c2 = new City(new CityId("c5"), "t5");
		City c3 = new City(new CityId("c6"), "t6");
		Airport a1 = new Airport(c1,"ae1", "n1");
		Airport a2 = new Airport(new City(new CityId("c2"), "t2"),"ae2", "n2");
		Airport a3 = new Airport(new City(new CityId("c3"), "t3"), "ae3", "n3");
		assertThat(a1.getServedCity().size(), equalTo(1));
		a1.addCity(c2);
		assertThat(a1.getServedCity().size(), equalTo(2));
		// A second add of the same city is expected to be ignored, so the served list stays at 2.
		a1.addCity(c2);
		assertThat(a1.getServedCity().size(), equalTo(2));
		assertThat(c1.getAirports().size(), equalTo(1));
		assertThat(c2.getAirports().size(), equalTo(1));
		a1.addCity(c3);
		assertThat(a1.getServedCity().size(), equalTo(3));
		assertThat(c3.getAirports().size(), equalTo(1));
		System.out.println(a1.getServedCity().toString());
		// The cast succeeds only if getServedCity returns an ArrayList at runtime; otherwise the
		// method stops with a ClassCastException before the next assertion.
		List<City> l = (ArrayList<City>) a1.getServedCity();
		// Index 0 holding c1 shows that the main city from the constructor is first in the served
		// list.
		assertThat(l.get(0), equalTo(c1));
		assertThat(a1.getMainCity(), equalTo(c1));
		// Removing the main city is refused, and so is removing a city the airport never served
		// (a2's main city).
		assertThrows(IllegalArgumentException.class, () ->a1.removeCity(c1));
		assertThrows(IllegalArgumentException.class, () ->a1.removeCity(a2.getMainCity()));
		a1.removeCity(c2);
		assertThat(c2.getAirports().size(), equalTo(0));
		// Re-linking from the city side: c2.addAirport(a1) puts c2 back into a1's served list, so
		// the count returns to 3.
		c2.addAirport(a1);
		assertThat(c2.getAirports().size(), equalTo(1));
		assertThat(a1.getServedCity().size(), equalTo(3));
		// The city side mirrors the airport rules: c1 cannot drop a1 because c1 is a1's main city,
		// and c1 never held a3.
		assertThrows(IllegalArgumentException.class, () ->c1.removeAirport(a1));
		assertThrows(IllegalArgumentException.class, () ->c1.removeAirport(a3));
		// Removing from the city side also takes c2 out of a1's served list, dropping it from 3 to
		// 2.
		c2.removeAirport(a1);
		assertThat(c2.getAirports().size(), equalTo(0));
		assertThat(a1.getServedCity().size(), equalTo(2));
		// The registry is reached through getInstance, while add, get, cities and airports are
		// called statically. The last check expects getInstance to return the same object each
		// time. The size checks of 1 assume nothing else in this process has registered a city or
		// an airport.
		CitiesAndAirportsRegistry r = CitiesAndAirportsRegistry.getInstance();
		CitiesAndAirportsRegistry.add(c1);
		// Cities are looked up by their CityId code and airports by their AirportId, and each
		// lookup is expected to return the registered object itself.
		assertThat(CitiesAndAirportsRegistry.get(c1.getCode()), equalTo(c1));
		CitiesAndAirportsRegistry.add(a1);
		assertThat(CitiesAndAirportsRegistry.get(a1.getId()), equalTo(a1));
		assertThat(CitiesAndAirportsRegistry.cities().size(), equalTo(1));
		assertThat(CitiesAndAirportsRegistry.airports().size(), equalTo(1));
		assertThat(CitiesAndAirportsRegistry.getInstance(), equalTo(r));
	}
	/**
	 * A step needs both an airport and a duration; any null argument is refused with
	 * IllegalArgumentException.
	 */
	public static void testStep() {
		Airport a = new Airport(new City(new CityId("c2"), "t2"),"ae2", "n2");
		assertThat(exceptionOf(() -> new Step(null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Step(null, Duration.ZERO)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Step(a, null)), instanceOf(IllegalArgumentException.class));
		Step s = new Step(a, Duration.ZERO);
		Step s1 = new Step(a, Duration.ZERO);
		Duration d = Duration.ofDays(1);
		assertThat(s.getDuration(), equalTo(Duration.ZERO));
		assertThat(s.getAirport(), equalTo(a));
		assertThrows(IllegalArgumentException.class, () -> s.delay(null));
		// Starting from Duration.ZERO, a one-day delay is expected to give a duration of exactly
		// one day.
		s.delay(d);
		assertThat(s.getDuration(), equalTo(d));
		// A new step has no successor: hasNext is false and next returns null rather than
		// throwing.
		assertThat(s.hasNext(), equalTo(false));
		assertThat(s.next(), equalTo(null));
		s.setNext(s1);
		assertThat(s.hasNext(), equalTo(true));
		assertThat(s.next(), equalTo(s1));
		// The clone is expected to keep the delayed one-day duration.
		Step s2 = (Step) s.clone();
		assertThat(s2.getDuration(), equalTo(d));
		assertThat(s.getAirport(), equalTo(a));
	}
	/**
	 * A jump joins two steps, and the second step's duration may not be below the first's. s2 at
	 * one day followed by s1 at zero is rejected, while s2 then s3 (one day, then two) is
	 * accepted.
	 */
	public static void testJump() {
		Airport a1 = new Airport(new City(new CityId("c1"), "t1"),"ae1", "n1");
		Airport a2 = new Airport(new City(new CityId("c2"), "t2"), "ae2", "n2");
		Step s1 = new Step(a1, Duration.ZERO);
		Step s2 = new Step(a2, Duration.ofDays(1));
		Step s3 = new Step(a1, Duration.ofDays(2)); 
		assertThat(exceptionOf(() -> new Jump(null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Jump(s1, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Jump(null, s1)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Jump(s2, s1)), instanceOf(IllegalArgumentException.class));
		Jump j2 = new Jump(s2, s3);
		// The three-argument form also takes the following jump, and all three arguments are
		// required.
		assertThat(exceptionOf(() -> new Jump(null, null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Jump(s1, null, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Jump(s1, s2, null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Jump(null, s2, j2)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new Jump(s2, s1)), instanceOf(IllegalArgumentException.class));
		// A jump built without a following jump has neither a next jump nor a preceding one.
		assertThat(j2.hasNext(), equalTo(false));
		assertThat(j2.next(), equalTo(null));
		assertThat(j2.getPreced(), equalTo(null));
		// Building j1 with j2 as its next jump is expected to set j2's preceding jump to j1 as
		// well, so a single constructor call links the chain both ways.
		Jump j1 = new Jump(s1, s2, j2);
		assertThat(j1.hasNext(), equalTo(true));
		assertThat(j1.next(),equalTo(j2));
		assertThat(j2.getPreced(),equalTo(j1));
		assertThat(j1.getSteps(), equalTo(s1));
		// Edits to the chain are checked: a jump cannot take its own predecessor as next, next
		// cannot be set to null, and a jump cannot take its own successor as predecessor.
		assertThrows(IllegalArgumentException.class, () -> j2.setNext(j1));
		assertThrows(IllegalArgumentException.class, () -> j1.setNext(null));
		assertThrows(IllegalArgumentException.class, () -> j1.setPreced(j2));
		// j1 runs from s1 at zero to s2 at one day, and its duration is expected to be one day.
		assertThat(j1.getDuration(), equalTo(Duration.ofDays(1)));
		j2.delay(Duration.ofDays(1));
		assertThat(j2.getDuration(), equalTo(Duration.ofDays(2)));		
		Jump j3 = (Jump) j2.clone();
		assertThat(j3.getDuration(), equalTo(j2.getDuration()));
	}
	
	public static void testTrip() {
		Airport a1 = new Airport(new City(new CityId("c1"), "t1"),"ae1", "n1");
		Airport a2 = new Airport(new City(new CityId("c2"), "t2"), "ae2", "n2");
		Step s1 = new Step(a1, Duration.ZERO);
		Step s2 = new Step(a2, Duration.ofDays(1));
		Step s3 = new Step(a1, Duration.ofDays(2)); 
		Jump j2 = new Jump(s2, s3);
		// The jumps share a step: s2 ends j1 and starts j2, forming the chain s1 → s2 → s3 at 0, 1
		// and 2 days.
		Jump j1 = new Jump(s1, s2, j2);
		assertThat(exceptionOf(() -> new Trip(null)), instanceOf(IllegalArgumentException.class));
		Trip t1 = new Trip(j1);
		ZonedDateTime.now();
		// The trip's total is expected to equal the duration reported by its last jump.
		assertThat(t1.getDuration(), equalTo(j2.getDuration()));
		Duration dur = Duration.ofDays(1);
		// t2 is cloned before any delay, so t1 stays the baseline for the comparisons below.
		Trip t2 = (Trip) t1.clone();
		assertThrows(IllegalArgumentException.class, () -> t1.delay(null));
		// The casts choose between the overloads that delay from a given step and from a given
		// jump; a null target is refused in both.
		assertThrows(IllegalArgumentException.class, () -> t1.delay(dur,(Step) null));
		assertThrows(IllegalArgumentException.class, () -> t1.delay(dur,(Jump) null));
		t2.delay(dur, j2);
		// The assertion compares against t1, so it holds only if delaying the clone leaves t1's
		// total untouched. Each of the two targeted delays adds one day to t2.
		assertThat(t1.getDuration().plus(dur), equalTo(t2.getDuration()));
		t2.delay(dur, s2);
		assertThat(t1.getDuration().plus(dur).plus(dur), equalTo(t2.getDuration()));

	}

	public static void testTripBuilder() {
		Airport a1 = new Airport(new City(new CityId("c1"), "t1"),"ae1", "n1");
		Airport a2 = new Airport(new City(new CityId("c2"), "t2"), "ae2", "n2");
		Step s1 = new Step(a1, Duration.ZERO);
		Step s2 = new Step(a2, Duration.ofDays(1));
		Step s3 = new Step(a1, Duration.ofDays(2)); 
		Jump j2 = new Jump(s2, s3);
		Jump j1 = new Jump(s1, s2);
		Jump j4 = new Jump(s2, s3);
		Jump j3 = new Jump(s1, s2, j4);
		// j3 → j4 rebuilds the chain s1 → s2 → s3 by hand. j2 and j1 stay unchained and are used
		// as separate builder inputs below.
		Trip t = new Trip(j3);
		// Each constructor overload (trip, jump, step, builder) refuses null, and the casts choose
		// which overload is called.
		assertThat(exceptionOf(() -> new TripBuilder((Trip) null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new TripBuilder((Jump) null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new TripBuilder((Step) null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new TripBuilder((TripBuilder) null)), instanceOf(IllegalArgumentException.class));
		TripBuilder tb = new TripBuilder();
		tb.append(s1);
		tb.append(s2);
		tb.append(s3);
		// Appending three steps in order is expected to give a trip equal to the hand-built chain,
		// so each step is paired with the next one to form a jump.
		assertThat(tb.toTrip(), equalTo(t));
		 // The same pattern repeats through the rest of the method. Steps are placed so that the
		 // duration falls back (two days, then zero). Both toTrip and toRegularTrip must then
		 // throw IllegalStateException. After absolute duration is turned on, toTrip must succeed
		 // with a two-day total.
		 TripBuilder tb1 = new TripBuilder(s3);
		 tb1.append(s1);
		 assertThrows(IllegalStateException.class, () -> tb1.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb1.toRegularTrip());
		 tb1.setAbsoluteDuration(true);
		 assertThat(tb1.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 // After removeLast only s3 is left, and toRegularTrip still throws even with absolute
		 // duration on. It also throws for the single s1 that remains after the append and
		 // removeFirst.
		 tb1.removeLast();
		 assertThrows(IllegalStateException.class, () -> tb1.toRegularTrip());
		 tb1.append(s1);
		 tb1.removeFirst();
		 assertThrows(IllegalStateException.class, () -> tb1.toRegularTrip()); 
		 TripBuilder tb2 = new TripBuilder(s1);
		 // Prepending s3 before s1 gives the same two-day-then-zero order as appending s1 after
		 // s3, so the same outcomes are expected.
		 tb2.prepend(s3);
		 assertThrows(IllegalStateException.class, () -> tb2.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb2.toRegularTrip());
		 tb2.setAbsoluteDuration(true);
		 assertThat(tb2.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 tb2.removeLast();
		 assertThrows(IllegalStateException.class, () -> tb2.toRegularTrip());
		 tb2.append(s1);
		 tb2.removeFirst();
		 assertThrows(IllegalStateException.class, () -> tb2.toRegularTrip()); 
		 // The overloads that take an Airport and a Duration are expected to behave like the Step
		 // overloads: same order, same failures, same two-day total.
		 TripBuilder tb5 = new TripBuilder(a1, Duration.ofDays(2));
		 tb5.append(a1, Duration.ZERO);
		 assertThrows(IllegalStateException.class, () -> tb5.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb5.toRegularTrip());
		 tb5.setAbsoluteDuration(true);
		 assertThat(tb5.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 tb5.removeLast();
		 assertThrows(IllegalStateException.class, () -> tb5.toRegularTrip());
		 tb5.append(a1, Duration.ZERO);
		 tb5.removeFirst();
		 assertThrows(IllegalStateException.class, () -> tb5.toRegularTrip());
		 TripBuilder tb6 = new TripBuilder(s1);
		 tb6.prepend(a1, Duration.ofDays(2));
		 assertThrows(IllegalStateException.class, () -> tb6.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb6.toRegularTrip());
		 tb6.setAbsoluteDuration(true);
		 assertThat(tb6.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 tb6.removeLast();
		 assertThrows(IllegalStateException.class, () -> tb6.toRegularTrip());
		 tb6.append(a1, Duration.ZERO);
		 tb6.removeFirst();
		 assertThrows(IllegalStateException.class, () -> tb6.toRegularTrip()); 
		 // With jumps, j2 (one day to two days) followed by j1 (zero to one day) makes the
		 // durations drop from two days to zero at the join. The builder rejects this until
		 // absolute duration is turned on.
		 TripBuilder tb7 = new TripBuilder(j2);
		 tb7.append(j1);
		 assertThrows(IllegalStateException.class, () -> tb7.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb7.toRegularTrip());
		 tb7.setAbsoluteDuration(true);
		 assertThat(tb7.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 TripBuilder tb8 = new TripBuilder(j1);
		 tb8.prepend(j2);
		 assertThrows(IllegalStateException.class, () -> tb8.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb8.toRegularTrip());
		 tb8.setAbsoluteDuration(true);
		 assertThat(tb8.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 
		 Trip t1 = new Trip(j2);
		 Trip t2 = new Trip(j1);
		 // tb9 starts from a one-jump trip. Absolute duration is turned on for the first toTrip
		 // and off again before the append, so the throws that follow come from the order of the
		 // joined trips with the flag off.
		 TripBuilder tb9 = new TripBuilder(t1);
		 tb9.setAbsoluteDuration(true);
		 assertThat(tb9.toTrip().getDuration(), equalTo(t1.getDuration()));
		 tb9.setAbsoluteDuration(false);
		 tb9.append(t2);
		 assertThrows(IllegalStateException.class, () -> tb9.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb9.toRegularTrip());
		 tb9.setAbsoluteDuration(true);
		 assertThat(tb9.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 TripBuilder tb10 = new TripBuilder(t2);
		 tb10.prepend(t1);
		 assertThrows(IllegalStateException.class, () -> tb10.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb10.toRegularTrip());
		 tb10.setAbsoluteDuration(true);
		 assertThat(tb10.toTrip().getDuration(), equalTo(Duration.ofDays(2)));

		 
		 TripBuilder tb3 = new TripBuilder(j2);
		 // tb11 copies tb3 and then has tb3 appended, which gives the j2 steps twice: 1, 2, 1 and
		 // 2 days. The drop from two days back to one makes it fail until absolute duration is on.
		 // tb3's own toTrip works with the flag off because its durations only rise.
		 TripBuilder tb11 = new TripBuilder(tb3);
		 tb11.setAbsoluteDuration(true);
		 assertThat(tb11.toTrip().getDuration(), equalTo(tb3.toTrip().getDuration()));
		 tb11.setAbsoluteDuration(false);
		 tb11.append(tb3);
		 assertThrows(IllegalStateException.class, () -> tb11.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb11.toRegularTrip());
		 tb11.setAbsoluteDuration(true);
		 assertThat(tb11.toTrip().getDuration(), equalTo(Duration.ofDays(2)));

		 TripBuilder tb4 = new TripBuilder(j1);
		 TripBuilder tb12 = new TripBuilder(tb4);
		 // tb12 copies tb4 (zero to one day) and prepends tb3 (one to two days), so the durations
		 // run 1, 2, 0, 1 days and fall back in the middle.
		 tb12.prepend(tb3);
		 assertThrows(IllegalStateException.class, () -> tb12.toTrip());
		 assertThrows(IllegalStateException.class, () -> tb12.toRegularTrip());
		 tb12.setAbsoluteDuration(true);
		 assertThat(tb12.toTrip().getDuration(), equalTo(Duration.ofDays(2)));
		 // The clone already carries the absolute flag from tb12. Setting it again on tb13 makes
		 // the comparison hold whether or not clone copies the flag.
		 TripBuilder tb13 = (TripBuilder) tb12.clone();
		 tb13.setAbsoluteDuration(true);
		 assertThat(tb12.toTrip().getDuration(), equalTo(tb13.toTrip().getDuration()));

		 
		 
	}
	
	/**
	 * A FlightId follows the same blank rules as a CityId, and its toString is expected to return
	 * the raw value.
	 */
	public static void testFlightId() {
		assertThat(exceptionOf(() -> new FlightId(null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new FlightId("")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new FlightId("    ")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new FlightId("\t")), instanceOf(IllegalArgumentException.class));
		assertThat(new FlightId("test").getValue(), equalTo("test"));
		assertThat(new FlightId("test").toString(), equalTo(new FlightId("test").getValue()));
		assertThat(new FlightId("test").compareTo(new FlightId("test")), equalTo(0));
		assertThat(new FlightId("test").compareTo(new FlightId("test2")), equalTo(-1));
		assertThat(new FlightId("test").equals(new FlightId("test2")), equalTo(false));
		assertThat(new FlightId("test").equals(new FlightId("test")), equalTo(true));
		assertThat(new FlightId("test").hashCode(), equalTo(4));
	}
	
	/**
	 * The constructor rejects a null or blank code or name with IllegalArgumentException. setName,
	 * by contrast, is expected to throw IllegalStateException for a blank or null name, and a
	 * refused rename keeps the previous name.
	 */
	public static void testCompany() {
		 assertThat(exceptionOf(() -> new Company(null, null)), instanceOf(IllegalArgumentException.class));
		 assertThat(exceptionOf(() -> new Company("", "Gwak-Airlines")), instanceOf(IllegalArgumentException.class));
		 assertThat(exceptionOf(() -> new Company("    ", "Gwak-Airlines")), instanceOf(IllegalArgumentException.class));
		 assertThat(exceptionOf(() -> new Company("\t", "Gwak-Airlines")), instanceOf(IllegalArgumentException.class));
		 assertThat(exceptionOf(() -> new Company("GWK", null)), instanceOf(IllegalArgumentException.class));
		 assertThat(exceptionOf(() -> new Company("GWK", "  ")), instanceOf(IllegalArgumentException.class));
		 assertThat(exceptionOf(() -> new Company("GWK", "\t")), instanceOf(IllegalArgumentException.class));
		 Company c = new Company("GWK", "Gwak-Airline"); 
		 assertThat(c.getName(), equalTo("Gwak-Airline"));
		 c.setName("Gwak-Airlines");
		 assertThrows(IllegalStateException.class, () ->c.setName(" "));
		 assertThrows(IllegalStateException.class, () ->c.setName(null));
		 assertThat(c.getName(), equalTo("Gwak-Airlines"));
	}

	
	/**
	 * FlightIdGenerator is a non-static inner class, so each instance needs an enclosing
	 * TestFlight. This static entry point creates one and delegates to an instance method.
	 */
	public static void testFlightIdGenerator() {
		TestFlight t = new TestFlight();
		t.testFlightIdGen();
	}

	private void testFlightIdGen() {
		// Only null and whitespace-only prefixes are checked here. The "gwk" result shows the
		// prefix is kept in the case it was given.
		assertThat(exceptionOf(() -> new FlightIdGenerator(null)), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new FlightIdGenerator("  ")), instanceOf(IllegalArgumentException.class));
		assertThat(exceptionOf(() -> new FlightIdGenerator("\t")), instanceOf(IllegalArgumentException.class));
		FlightIdGenerator fig = new FlightIdGenerator("gwk");
		assertThat(fig.next().getValue(), equalTo("gwk-0001"));
		assertThat(fig.next().getValue(), equalTo("gwk-0002"));
		// After reset the numbering starts over at 0001.
		fig.reset();
		assertThat(fig.next().getValue(), equalTo("gwk-0001"));
	}

	public static void testFlightAndCompany() {
		ZonedDateTime date = ZonedDateTime.now();
		Airport a1 = new Airport(new City(new CityId("c1"), "t1"),"ae1", "n1");
		Airport a2 = new Airport(new City(new CityId("c2"), "t2"), "ae2", "n2");
		Step s1 = new Step(a1, Duration.ZERO);
		Step s2 = new Step(a2, Duration.ofDays(1));
		// The trip runs a1 → a2 → a1 with steps at 0, 1 and 2 days.
		Step s3 = new Step(a1, Duration.ofDays(2)); 
		Jump j2 = new Jump(s2, s3);
		Jump j1 = new Jump(s1, s2, j2);
		Trip t = new Trip(j1);
		Company c = new Company("GWK", "Gwak-Airline");
		// addFlight is expected to create a flight with a generated id. getFlights returns the
		// ids, and getFlight looks a flight up by one of them.
		c.addFlight(date,t);
		ArrayList<FlightId> m = c.getFlights();
		Flight f = c.getFlight(m.get(0));
		// The first flight of a new company is expected to get gwk-0001, the same shape that
		// FlightIdGenerator produces.
		assertThat(f.getId().getValue(), equalTo("gwk-0001"));
		assertThat(f.getDeparture(), equalTo(date));
		assertThat(f.getTrip(), equalTo(t));
		assertThat((Jump) f.getJumps(), equalTo(j1));
		assertThat((Step) f.getSteps(), equalTo(s1));
		// Arrival is expected to be departure plus the trip's total. The destination is the last
		// step's airport, a1, because s3 returns there.
		assertThat(f.getArrival(), equalTo(date.plus(t.getDuration())));
		assertThat(f.getDestination(), equalTo(a1));
		assertThat(f.getDuration(), equalTo(date.plus(t.getDuration())));
		assertThrows(IllegalArgumentException.class, () -> f.delay(null));
		assertThrows(IllegalArgumentException.class, () -> f.delay(null, (Step) null));
		assertThrows(IllegalArgumentException.class, () -> f.delay(null, (Jump) null));
		f.delay(Duration.ofDays(1));
		assertThat(f.getDuration(), equalTo(date.plus(t.getDuration().plus(Duration.ofDays(1)))));
		f.delay(Duration.ofDays(1), (Step) f.getSteps());
		assertThat(f.getDuration(), equalTo(date.plus(t.getDuration().plus(Duration.ofDays(1)))));
		f.delay(Duration.ofDays(1), (Jump) f.getJumps());
		assertThat(f.getDuration(), equalTo(date.plus(t.getDuration().plus(Duration.ofDays(1)))));
		// Argument checks: a null flight id, date, trip or builder is refused, and so is a
		// negative regular index. Index 0 with a null date is refused because of the date.
		assertThrows(IllegalArgumentException.class, () -> c.regularize(null));
		assertThrows(IllegalArgumentException.class, () -> c.addFlight(null, (Trip) null));
		assertThrows(IllegalArgumentException.class, () -> c.addFlight(null, (TripBuilder) null));
		assertThrows(IllegalArgumentException.class, () -> c.addFlight(date, (Trip) null));
		assertThrows(IllegalArgumentException.class, () -> c.addFlight(date, (TripBuilder) null));
		assertThrows(IllegalArgumentException.class, () -> c.addFlight(null, t));
		assertThrows(IllegalArgumentException.class, () -> c.addRegularFlight(null, 0));
		assertThrows(IllegalArgumentException.class, () -> c.addRegularFlight(date, -1));
		assertThrows(IllegalArgumentException.class, () -> c.removeFlight(null));
		assertThrows(IllegalArgumentException.class, () -> c.removeRegular(null));
		assertThrows(IllegalArgumentException.class, () -> c.removeRegular(-1));
		// regularize records the existing flight as a regular one. addRegularFlight(date, 0) then
		// schedules a new flight from the regular at index 0, so the company holds two flights
		// until the first is removed.
		c.regularize(f.getId());
		assertThat(c.getRegulars().size(), equalTo(1));
		c.addRegularFlight(date, 0);
		assertThat(c.getFlights().size(), equalTo(2));
		c.removeFlight(f.getId());
		assertThat(c.getFlights().size(), equalTo(1));
	}
	
	/**
	 * Runs the callable and returns whatever it throws, or null if it completes. It catches
	 * Throwable, so errors come back as values as well as exceptions. A null return makes the
	 * instanceOf matcher fail, which is how a missing exception shows up.
	 */
	public static Throwable exceptionOf(Callable<?> callable) {
		try {
			callable.call();
			return null;
		} catch (Throwable t) {
			return t;
		}
	}
	
    /**
     * Rappel: on peut générer un identifiant de vol comme suit:
     * 
     * On appelle 'prefix' le préfixe (valeur reçue sur le constructeur)
     * On initialise le compteur au nombre 0. Lorsqu'on cherche une nouvelle valeur,
     * on incrémente le compteur, et on va construire la valeur suivante
     * ainsi: "prefix-", puis des zéros de bourrage, puis la valeur
     * du compteur (même en cas de retenues).
     * 
     * On la renvoie sous la forme d'un nouvel objet 'FlightId' apte à repasser
     * dans le constructeur de 'FlightId'. Voir les tests pour exemple.
     */
    private class FlightIdGenerator {
    	/**
    	 * The last number handed out. A value of 0 means none has been issued yet, so the next
    	 * call produces 1.
    	 */
    	private int counter;
    	private String prefix;
        private FlightIdGenerator(String prefix) {
        	// trim removes every character up to U+0020, so a lone tab or a run of spaces counts
        	// as blank, just like the empty string.
        	if (prefix == null || prefix.trim().isEmpty())
        		throw new IllegalArgumentException("Prefix can't be null or blank.");
        	this.prefix = prefix;
        	counter = 0;
        }
        /**
         * The padding is chosen from the counter before it is incremented, which is why the
         * thresholds are 9, 99 and 999 rather than 10, 100 and 1000. Counter 0 gives three zeros
         * and "gwk-0001", counter 9 gives two zeros and "gwk-0010", and counter 999 gives none and
         * "gwk-1000". Past 9999 the number grows to five digits with no padding.
         */
        FlightId next() {
        	StringBuilder value = new StringBuilder(prefix);
        	value.append("-");
        	if (counter < 9)
        		value.append("0");
        	if (counter < 99)
        		value.append("0");
        	if (counter < 999)
        		value.append("0");
        	// Incrementing before appending makes the first id end in 1 and leaves the counter
        	// equal to the number just issued.
        	counter++;
        	value.append(counter);
        	return new FlightId(value.toString());
        }
  
        /**
         * Only the counter is cleared and the prefix stays, so ids issued before a reset can be
         * issued again after it.
         */
        public void reset() {
        	counter = 0;
        }
    }






}
