package com.braterix.flights;

/**
 * Wraps a city name that is never null or blank.
 */
public class CityId implements Comparable<CityId>{
    private final String value;

    public CityId(String value) {
        if(value == null) {
            throw new IllegalArgumentException("Value can't be null.");
        }
        // The trim only serves the blank check; the value is stored as given, surrounding spaces
        // included.
        if(value.trim().isEmpty()) {
            throw new IllegalArgumentException("Value can't be uniquely space characters.");
        }
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Counts any leading or trailing spaces kept in the value.
     */
    public int length() {
        return value.length();
    }

    public String toString() {
        return this.value;
    }

    public int compareTo(CityId other) {
        if(other == null) {
            throw new IllegalArgumentException("CityId can't be null.");
        }
        if(this.value.equals(other.getValue())) {
            return 0;
        } else {
            return 1;
        }
    }

    public boolean equals(Object other) {
        if(other == null) {
            throw new IllegalArgumentException("CityId can't be null.");
        }
        if(! (other instanceof CityId)) {
            throw new IllegalArgumentException("Must be compared with city id.");
        }
        CityId o = (CityId)other;
        return this.value.equals(o.getValue());
    }

    /**
     * Hash is the value length, so equal ids always share a hash, e.g. "Paris" gives 5.
     */
    public int hashCode() {
        return this.value == null ? 0 : this.value.length();
    }
}
