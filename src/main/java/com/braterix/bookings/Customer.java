package com.braterix.bookings;

import com.braterix.data_validation.StringValidator;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.joda.money.Money;

/**
 *
 * Customer is an entity who books a passenger on a flight.
 */
public class Customer {
    private final UUID id;
    private final String firstName;
    private final String lastName;
    private String email;
    private String address;
    private PaymentMethod paymentMethod;
    private final Set<Booking> bookings;

    /**
     * Constructs a new Customer instance after validating the input parameters.
     * throws IllegalArgumentException if any of the parameters are not valid.
     *
     * @param firstName the first name of the customer
     * @param lastName the last name of the customer
     * @param email the email address of the customer
     * @param address the address of the customer
     * @param paymentMethod the payment method used by the customer
     */
    public Customer(String firstName, String lastName, String email, String address, PaymentMethod paymentMethod){
        // All checks are evaluated before any throw, so the first failing field, in the order
        // below, decides the message.
        var isFirstNameValid = StringValidator.isNameValid(firstName);
        var isLastNameValid = StringValidator.isNameValid(lastName);
        var isEmailValid = StringValidator.isEmailValid(email);
        var isAddressValid = StringValidator.isAddressValid(address);
        var isPaymentMethodValid = paymentMethod != null;

        if (!isFirstNameValid) throw new IllegalArgumentException("Firstname isn't valid.");
        if (!isLastNameValid) throw new IllegalArgumentException("Lastname isn't valid.");
        if (!isEmailValid) throw new IllegalArgumentException("Email isn't valid.");
        if (!isAddressValid) throw new IllegalArgumentException("Address isn't valid.");
        if (!isPaymentMethodValid) throw new IllegalArgumentException("Payment method can't be null");

        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.address = address;
        this.paymentMethod = paymentMethod;
        this.bookings = new HashSet<>();
        id = UUID.randomUUID();
    }

    public String getFirstName() {return this.firstName;}

    public String getLastName() {return this.lastName;}

    public String getEmail() {return this.email;}

    public String getAddress() {
        return address;
    }

    public UUID getId() {
        return id;
    }

    /**
     * Callers get the result of hide(), never the stored payment method itself.
     */
    public PaymentMethod getPaymentMethod(){return paymentMethod.hide();}

    /**
     * Returns a copy, so changing it does not affect this customer's bookings.
     */
    public Set<Booking> getBookings(){
        return new HashSet<>(this.bookings);
    }

    public void setEmail(String email) {
        if (!StringValidator.isEmailValid(email)) throw new IllegalArgumentException("Email isn't valid.");

        this.email = email;
    }

    public void setAdress(String address) {
        if (!StringValidator.isAddressValid(address)) throw new IllegalArgumentException("Address isn't valid.");

        this.address = address;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        if (paymentMethod == null) throw new IllegalArgumentException("Payment method can't be null.");

        this.paymentMethod = paymentMethod;
    }

    /**
     * Package-private: only code in this package, such as the booking states, can trigger a charge
     * or refund.
     */
    void charge(Money amount){
        if(amount == null) throw new IllegalArgumentException("Amount can't be null.");

        paymentMethod.charge(amount);
    }

    void refund(Money amount){
        if(amount == null) throw new IllegalArgumentException("Amount can't be null.");

        paymentMethod.refund(amount);
    }

    /**
     * Removes the given booking from the bookings that have been done by the customer.
     * Removes the given booking from the list of bookings that have been done by the passenger.
     * If the given Booking is not referenced in the Customer's Booking list, throw an IllegalArgumentException
     * If the given Booking is not referenced in the Passenger's Booking list, throw an IllegalArgumentException.
     * This method will also remove the booking as if the remove booking method was called in Booking class.
     * If the given Booking is null, throw an IllegalArgumentException.
     * Has Recursive and Non-recursive version
     * Recursive (public & void)(call to Booking.removeBooking)
     * Non-recursive (package private)
     *
     * @param booking : reference to a booking to remove.
     * @throws IllegalArgumentException if the Booking isn't referenced for this Customer.
     * @throws IllegalArgumentException if the Booking isn't referenced for this Passenger.
     */

    public void removeBooking(Booking booking){
        // After checking ownership, this removes the booking from the customer, the passenger and
        // the flight through Booking.removeBooking.
        if (booking == null) throw new IllegalArgumentException("Booking can't be null");
        if (!this.bookings.contains(booking))
            throw new IllegalArgumentException(booking.getId().toString() + " isn't referenced for " + this.id.toString());

        Booking.removeBooking(booking);
    }

    /**
     * Updates only this customer's set, so Booking.removeBooking can call it without looping back.
     * If the booking is absent it throws, and Booking.removeBooking stops before the passenger and
     * flight are touched.
     */
    void removeBookingNonRec(Booking booking){
        if (booking == null) throw new IllegalArgumentException("Booking can't be null");
        if (!this.bookings.contains(booking))
            throw new IllegalArgumentException(booking.getId().toString() + " isn't referenced for " + this.id.toString());

        this.bookings.remove(booking);
    }

    void addBooking(Booking booking){
        if (booking == null) throw new IllegalArgumentException("Booking can't be null");
        // A duplicate is reported on standard error and ignored, not thrown. Matching uses
        // hashCode and the inherited equals, so only the same instance counts as a duplicate.
        if (this.bookings.contains(booking))
            System.err.println(this.id.toString() + " already has reservation " + booking.getId().toString());
        else
            this.bookings.add(booking);
    }

    @Override
    public String toString() {
        return firstName + " " + lastName;
    }

    /**
     * Based on the random id. Equality stays identity because equals is not overridden.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
