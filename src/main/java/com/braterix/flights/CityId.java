package com.braterix.flights;

import com.braterix.data_validation.IdentifierValidator;

/**
 * City code.
 * Any valid CityId has 3 capital letters.
 */
public class CityId implements Comparable<CityId>{
    
    /** Value of this City id. */
    private final String value;

    /**
     * Creates an id for a city.
     * @param value  The value of the id.
     * @throws IllegalArgumentException, if value is not valid.
     */
    public CityId(String value) {
        // Null also fails validation. A valid value is exactly three capital letters, e.g. "PAR".
        if(!IdentifierValidator.isCityIdValid(value)){
            throw new IllegalArgumentException("Invalid value.");
        }

        this.value = value;
    }

    /**
     * @return The string code of this city.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * @return The length of this code.
     *         Should always be 3.
     */
    public int length() {
        // The result is always 3 for a constructed id, because the constructor enforces the
        // format.
        return this.value.length();
    }

    /**
     * @return A string of the code.
     *         String is made out of 3 capital letters.
     */
    public String toString(){
        return this.value;
    }

    /**
     * Compares CityIds on values.
     * @param other   Other CityId to compare.
     * @return 0 if equals, else the order of the values.
     * @throws IllegalArgumentException if other is null.
     */
    public int compareTo(CityId other){
        if(other == null){
            throw new IllegalArgumentException("CityId can't be null.");
        }

        return this.value.compareTo(other.getValue());
    }

    /**
     * Compares CityId on value.
     * @param other   Other CityId to compare.
     * @return True if both values are equal.
     */
    @Override
    public boolean equals(Object other){
        if(other == null){
            return false;
        }

        if(!(other instanceof CityId)){
            return false;
        }

        CityId o = (CityId)other;

        // The value is never null here, because the constructor validates it.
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
