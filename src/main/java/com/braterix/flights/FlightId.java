package com.braterix.flights;

import com.braterix.data_validation.IdentifierValidator;

/**
 * Id of any flight.
 */
public class FlightId implements Comparable<FlightId>{

    /** Final string of the id. */
    private final String value;

    /**
     * Creates a flight id.
     * @param value  The base string of the id.
     * @throws IllegalArgumentException if value is not a valid flight id.
     */
    FlightId(String value) {
        // Null also fails validation. A valid id is a two-character prefix and three digits, e.g.
        // "AF123".
        if(!IdentifierValidator.isFlightIdValid(value)){
            throw new IllegalArgumentException("Invalid flight id.");
        }
        
        this.value = value;
    }

    /**
     * Gets the string value of the id.
     * @return The string value of the id.
     */
    public String getValue() {
        return value;
    }

    /**
     * Gets the string value of the id.
     * @return The string value of the id.
     */
    @Override
    public String toString(){
        return value;
    }

    /**
     * Compares FlightId on values.
     * @param other   Other FlightId to compare.
     * @return 0 if equals, else the order of the values.
     * @throws IllegalArgumentException if other is null.
     */
    @Override
    public int compareTo(FlightId other) {
        if(other == null){
            throw new IllegalArgumentException("FlightId can't be null.");
        }

        return this.value.compareTo(other.getValue());
    }

    /**
     * Compares FlightId on values using compareTo.
     * @param other   Other FlightId to compare.
     * @return True if compareTo is 0.
     */
    @Override
    public boolean equals(Object other){
        if(other == null){
            return false;
        }

        if(!(other instanceof FlightId)){
            return false;
        }

        FlightId f = (FlightId)other;

        // compareTo returns 0 exactly when the two values are equal strings, so this is value
        // equality.
        return (this.compareTo(f) == 0);
    }

    /**
     * @return The length of the value.
     */
    @Override
    public int hashCode() {
        // This is consistent with equals, since equal values have equal length. Every valid id has
        // length 5.
        return (this.value == null ? 0 : this.value.length());
    }
}
