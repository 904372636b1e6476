/*
 * Holds a passenger's validated identity and travel data, a non-negative fidelity point balance
 * and the set of bookings made for them. The constructor checks every field before assigning any,
 * so an instance exists only with valid values. Bookings enter the set through addBooking, which
 * the Booking constructor calls. They leave it through removeBookingNonRec, which
 * Booking.removeBooking calls together with the matching customer and flight removals.
 */
package com.braterix.bookings;

import com.braterix.data_validation.StringValidator;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A Passenger is a person who is booked on a flight.
 *
 */

public class Passenger {
    /**
     * Random UUID assigned once in the constructor; hashCode is derived from it.
     */
    private final UUID id;
    private final ZonedDateTime birthdate;
    private String gender;
    private String nationality;
    private String passportNumber;
    private String countryOfResidence;
    /**
     * Changed only by addBooking and removeBookingNonRec; getBookings hands out a copy.
     */
    private final Set<Booking> bookings;
    private final String  firstName;
    private final String  lastName;
    /**
     * Starts at 0 and is never lowered below 0, because removeFidelityPoint rejects any removal
     * larger than the balance.
     */
    private int  fidelityPoint;

    /**
     * Constructor for the Passenger class.
     *
     * @param firstName         The first name of the passenger.
     * @param lastName          The last name of the passenger.
     * @param birthdate         The birthdate of the passenger, at least 7 days in the past.
     * @param gender            The gender of the passenger.
     * @param nationality       The nationality of the passenger.
     * @param passeportNumber   The passport number of the passenger.
     * @param countryOfResidence    The country of residence of the passenger.
     *
     * @throws IllegalArgumentException If any of the arguments are invalid (e.g. null, empty).
     */

    public Passenger(String firstName, String lastName, ZonedDateTime birthdate, String gender, String nationality, String passeportNumber, String countryOfResidence){
        // Every check is computed first, then thrown in a fixed order, so the earliest failing
        // field decides the message.
        var isFirstNameValid = StringValidator.isNameValid(firstName);
        var isLastNameValid = StringValidator.isNameValid(lastName);
        // The birthdate must be at least 7 days before now; exactly 7 days ago passes because the
        // comparison is >= 0. A null birthdate isn't valid.
        var isBirthDateValid = birthdate != null && Duration.between(birthdate, ZonedDateTime.now()).compareTo(Duration.ofDays(7)) >= 0;
        // isBlank also rejects whitespace-only input, so "  " fails just like "".
        var isGenderValid= gender != null && !gender.isBlank();
        var isNationalityValid= nationality != null && !nationality.isBlank();
        var isPassportNumberValid= passeportNumber != null && !passeportNumber.isBlank();
        var isCountryOfResidenceValid= countryOfResidence != null && !countryOfResidence.isBlank();

        if (!isFirstNameValid) throw new IllegalArgumentException("Firstname isn't valid.");
        if (!isLastNameValid) throw new IllegalArgumentException("Lastname isn't valid.");
        if (!isBirthDateValid) throw new IllegalArgumentException("Birthdate isn't valid.");
        if (!isFirstNameValid) throw new IllegalArgumentException("Address isn't valid.");
        if (!isGenderValid) throw new IllegalArgumentException("Gender isn't valid.");
        if (!isNationalityValid) throw new IllegalArgumentException("Nationality isn't valid.");
        if (!isPassportNumberValid) throw new IllegalArgumentException("Passport number isn't valid.");
        if (!isCountryOfResidenceValid) throw new IllegalArgumentException("Country of residence isn't valid.");

        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.nationality = nationality;
        this.passportNumber = passeportNumber;
        this.countryOfResidence = countryOfResidence;
        this.birthdate = birthdate;
        this.bookings = new HashSet<>();
        id = UUID.randomUUID();
        fidelityPoint = 0;
    }

    public UUID getId(){return this.id;}

    public String getFirstName(){return this.firstName;}

    public String getLastName(){return this.lastName;}

    public String getGender(){return this.gender;}

    public ZonedDateTime getBirthdate(){return this.birthdate;}

    public String getNationality(){return this.nationality;}

    public String getPassportNumber(){return this.passportNumber;}

    public String getCountryOfResidence(){return this.countryOfResidence;}

    /**
     * A new HashSet is returned, so a caller adding or removing entries does not change this
     * passenger's bookings.
     */
    public Set<Booking> getBookings(){ return new HashSet<>(this.bookings); }

    public int getFidelityPoint(){return fidelityPoint;}

    public void setGender(String gender){
        if (gender == null || gender.isBlank())
            throw new IllegalArgumentException("Gender isn't valid.");

        this.gender = gender;
    }

    public void setCountryOfResidence(String countryOfResidence){
        if (countryOfResidence == null || countryOfResidence.isBlank())
            throw new IllegalArgumentException("Country of residence isn't valid.");

        this.countryOfResidence = countryOfResidence;
    }

    public void setPassportNumber(String passportNumber){
        if (passportNumber == null || passportNumber.isBlank())
            throw new IllegalArgumentException("Passport number isn't valid.");

        this.passportNumber = passportNumber;
    }

    public void addFidelityPoint(int points){
        // Zero is rejected along with negatives, so every call raises the balance by at least 1.
        if(points <= 0)
            throw new IllegalArgumentException("Can't add null or negative number.");

        this.fidelityPoint += points;
    }

    public void removeFidelityPoint(int points){
        if(points <= 0)
            throw new IllegalArgumentException("Can't remove null or negative number.");
        // With a balance of 10, removing 15 gives -5 and throws, leaving the balance at 10;
        // removing exactly 10 is allowed and leaves 0.
        if((this.fidelityPoint - points) < 0)
            throw new IllegalArgumentException("Can't remove more than the fidelity points.");

        this.fidelityPoint -= points;
    }

    /**
     * The membership check runs here, before Booking.removeBooking, which then calls
     * removeBookingNonRec on this passenger and on the customer and removes the booking from the
     * flight. A booking that is not in the set throws before any of those collections are touched.
     */
    void removeBooking(Booking booking){
        if (booking == null) throw new IllegalArgumentException("Booking can't be null");
        if (!this.bookings.contains(booking))
            throw new IllegalArgumentException(booking.getId().toString() + " isn't referenced for " + this.id.toString());

        Booking.removeBooking(booking);
    }

    /**
     * Drops the booking from this set only; the customer and flight are left to
     * Booking.removeBooking, which calls this.
     */
    void removeBookingNonRec(Booking booking){
        if (booking == null) throw new IllegalArgumentException("Booking can't be null");
        if (!this.bookings.contains(booking))
            throw new IllegalArgumentException(booking.getId().toString() + " isn't referenced for " + this.id.toString());

        this.bookings.remove(booking);
    }

    /**
     * A booking already present is only reported on standard error, and nothing is thrown. Booking
     * overrides hashCode but not equals, so contains matches the same Booking object only.
     */
    void addBooking(Booking booking){
        if (booking == null) throw new IllegalArgumentException("Booking can't be null");
        if (this.bookings.contains(booking))
            System.err.println(this.id.toString() + " already has reservation " + booking.getId().toString());
        else
            this.bookings.add(booking);
    }

    @Override
    public String toString() {
        return firstName + " " + lastName;
    }

    @Override
    public int hashCode() {
        // Only hashCode is overridden, so equality stays identity-based: two passengers built from
        // identical data remain distinct set entries.
        return this.id.hashCode();
    }
}
