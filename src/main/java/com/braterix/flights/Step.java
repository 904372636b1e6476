package com.braterix.flights;

import java.time.Duration;
import java.util.Iterator;

/**
 * The step class represent a moment on the trip.
 *
 */
public class Step implements Iterator<Step>, Cloneable {
    /**
     * Offset from the departure of the trip, not the length of this step.
     */
    private Duration duration;
    private Airport airport;
    private Step next;

    /**
     * Construct a step from an Airport and the duration from the departure of the trip.
     *
     * @param airport the airport of the step
     * @param duration the duration from the departure of the trip
     * @throws IllegalArgumentException if airport of duration is null.
     */
    public Step(Airport airport, Duration duration){
        if(airport == null){
            throw new IllegalArgumentException("Airport can't be null.");
        }
        if(duration == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        this.airport = airport;
        this.duration = duration;
    }

    /**
     * Get the step Duration
     *
     * @return the duration of the step.
     */
    public Duration getDuration(){
        return this.duration;
    }

    /**
     * Get the step Airport
     *
     * @return the Airport of the step.
     */
    public Airport getAirport(){
        return this.airport;
    }

    /**
     * Delay the step.
     *
     * @param d the duration of the delay
     * @throws IllegalArgumentException if d is null
     */
    void delay(Duration d){
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        // A negative d moves the step earlier. Duration.plus throws ArithmeticException on
        // overflow.
        this.duration = d.plus(this.duration);
    }

    /**
     * Returns the linked step without advancing. Callers reassign their variable.
     */
    @Override
    public Step next() {
        return next;
    }

    @Override
    public boolean hasNext(){
        return next != null;
    }

    /**
     * Null is refused, so a link can be replaced but never cleared. A step is never linked to
     * itself, as where neighbouring jumps share it.
     */
    void setNext(Step s){
        if(s == null){
            throw new IllegalArgumentException("Step can't be null.");
        }
        if(s != this){
            next = s;
        }
    }

    @Override
    public Object clone(){
        // The copy shares the Airport and the immutable Duration and starts with no next link.
        return new Step(airport, duration);
    }

    @Override
    public String toString(){
        // toHours() truncates, so 90 minutes prints as 1.
        return airport.toString() + " for " + duration.toHours() + "hours.";
    }
}
