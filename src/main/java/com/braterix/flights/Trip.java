package com.braterix.flights;

import java.time.Duration;
import java.util.Iterator;

/**
 * The Trip class represent a trip.
 *
 */
public class Trip implements Cloneable{
    /**
     * Decides what clone() returns.
     */
    private boolean modifiable;
    private Jump start;

    /**
     * Construct a Trip from a Jump.
     *
     * @param j the start of the trip
     * @param modifiable true if the trip is modifiable
     * @throws IllegalArgumentException if j is null.
     */
    public Trip(Jump j, boolean modifiable){
        if(j == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        this.start = j;
        this.modifiable = modifiable;
    }

    /**
     * Construct a non modifiable Trip from a Jump.
     *
     * @param j the start of the trip
     * @throws IllegalArgumentException if j is null.
     */
    public Trip(Jump j){
        if(j == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        this.start = j;
        this.modifiable = false;
    }

    /**
     * Clone this trip. A modifiable trip returns itself.
     *
     * @return a modifiable Object copy of this Trip.
     */
    @Override
    public Object clone(){
        // A modifiable trip is not copied, so changes made through the "clone" reach this trip.
        // Only a non-modifiable trip gets a deep copy, and that copy is modifiable.
        if(modifiable){
            return this;
        }
        return new Trip((Jump) start.clone(), true);
    }

    /**
     * Delay the trip from d Duration.
     * This operation also delay the following jumps and steps.
     *
     * @param d the duration of the delay.
     * @throws IllegalArgumentException If d is null.
     */
    public void delay(Duration d){
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        delay(d, start);
    }

    /**
     * Delay the trip from d Duration.
     * This operation also delay the following jumps and steps.
     *
     * @param d the duration of the delay.
     * @param j a jump where the delay begin.
     * @throws IllegalArgumentException If d or j is null.
     */
    public void delay(Duration d, Jump j){
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        if(j == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        // Only j and the jumps after it move. Earlier jumps keep their offsets. The steps are
        // walked, so a step shared by two jumps moves once.
        delay(d, j.getDeparture());
    }

    /**
     * Delay the trip from d Duration.
     * This operation also delay the following steps.
     *
     * @param d the duration of the delay.
     * @param s a step where the delay begin.
     * @throws IllegalArgumentException If d or s is null.
     */
    public void delay(Duration d, Step s){
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        if(s == null){
            throw new IllegalArgumentException("Step can't be null.");
        }
        // Only s and the steps reachable through its next links move.
        s.delay(d);
        while (s.hasNext()){
            s = s.next();
            s.delay(d);
        }
    }

    /**
     * Return the arrival's step of this trip.
     *
     * @return the last Step.
     */
    Step getLastStep(){
        // This walks Step links while getDuration() walks Jump links, so the two agree only while
        // both chains are linked alike.
        Step s = start.getDeparture();
        while (s.hasNext()){
            s = s.next();
        }
        return s;
    }

    /**
     * Return the total duration of this trip.
     *
     * @return the Trip total duration.
     */
    Duration getDuration(){
        Jump j = start;
        while(j.hasNext()){
            j = j.next();
        }
        // The last arrival offset is the total because every offset is measured from the trip
        // departure.
        return j.getArrival().getDuration();
    }

    /**
     * Return the iterator of jumps of this trip.
     *
     * @return the Jump iterator.
     */
    Iterator<Jump> getJumps(){
        // The start jump itself is the iterator, with no separate cursor.
        return start;
    }

    /**
     * Return the iterator of steps of this trip.
     *
     * @return the Step iterator.
     */
    Iterator<Step> getSteps(){ return start.getSteps(); }

    Jump getStart(){ return start; }

    /**
     * Return a string that contains information on the trip.
     *
     * @return A string contains the airports and the total duration of the trip.
     */
    @Override
    public String toString(){
        // Hours are truncated by toHours().
        return start.getDeparture().getAirport().toString() + " to " +
                getLastStep().getAirport().toString() + " in " +
                getDuration().toHours() + "hours.";
    }

}
