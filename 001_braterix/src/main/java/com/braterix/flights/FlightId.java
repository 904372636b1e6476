package com.braterix.flights;

/**
 * Flight identifier whose value is never null or blank and is stored untrimmed.
 */
public class FlightId implements Comparable<FlightId>{
    private final String value;

    /**
     * Package-private, so only classes in this package can create ids.
     */
    FlightId(String value) {
        if(value == null) {
            throw new IllegalArgumentException("Value can't be null.");
        }
        if(value.trim().isEmpty()) {
            throw new IllegalArgumentException("Value can't be uniquely space characters.");
        }
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return this.value;
    }

    public int compareTo(FlightId other) {
        if(other == null) {
            throw new IllegalArgumentException("FlightId can't be null.");
        }
        if(this.value.equals(other.getValue())) {
            return 0;
        }
        return 1;
    }

    public boolean equals(Object other) {
        if(other == null) {
            throw new IllegalArgumentException("FlightId can't be null.");
        }
        if(! (other instanceof FlightId)) {
            throw new IllegalArgumentException("Must be compared with flight id.");
        }
        FlightId f = (FlightId)other;
        // Delegates to compareTo, which returns 0 only when both values are identical.
        return compareTo(f) == 0;
    }

    /**
     * Length-based hash matches equals, since equal values have equal length, e.g. "AF12" gives 4.
     */
    public int hashCode() {
        return this.value == null ? 0 : this.value.length();
    }

}
