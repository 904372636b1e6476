package com.braterix.flights;

import com.braterix.data_validation.IdentifierValidator;

/**
 * The id of any airport.
 * Made of 3 capital letters.
 */
public class AirportId implements Comparable<AirportId>{

    /** Value of AirportId. */
    private final String value;

    /**
     * Creates the id of the airport.
     * @param value   The value of the generated id.
     * @throws IllegalArgumentException if value is not valid.
     */
    public AirportId(String value) {
        // Null also fails validation, so a null value throws here too. After this check the value
        // is always three capital letters.
        if(!IdentifierValidator.isAirportIdValid(value)){
            throw new IllegalArgumentException("Invalid value.");
        }
        
        this.value = value;
    }

    /**
     * @return The string value of this airport id.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * @return The length of the string made of 3 characters.
     */
    public int length() {
        // The value is constant because the constructor only accepts three-letter values.
        return 3;
    }

    /**
     * @return The string value of this airport id.
     */
    @Override
    public String toString(){
        return this.value;
    }

    /**
     * Compares AirportId on values.
     * @param other   Other AirportId to compare.
     * @return 0 if equals, else the order of the values.
     * @throws IllegalArgumentException if other is null.
     */
    @Override
    public int compareTo(AirportId other) {
        if(other == null){
            throw new IllegalArgumentException("Airport id can't be null");
        }

        return this.value.compareTo(other.getValue());
    }

    /**
     * Compares AirportId on value.
     * @param other   Other AirportId to compare.
     * @return True if both values are equal.
     */
    @Override
    public boolean equals(Object other){
        if(other == null){
            return false;
        }

        if(!(other instanceof AirportId)){
            return false;
        }

        AirportId o = (AirportId)other;

        // The value is never null here, because the constructor rejects null.
        return this.value.equals(o.getValue());
    }

    /**
     * @return The length of the value.
     */
    @Override
    public int hashCode() {
        // This is consistent with equals, since equal values have equal length. Every valid id
        // gives 3.
        return (this.value == null ? 0 : this.value.length());
    }
}
