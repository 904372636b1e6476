package com.braterix.flights;

import java.time.Duration;
import java.util.Iterator;

/**
 * The Jump class represent a jump into a Trip.
 *
 */
public class Jump implements Iterator<Jump>, Cloneable{
    /**
     * Links to the neighbouring jumps. A jump is its own iterator, so next() hands back the linked
     * jump instead of moving a cursor.
     */
    private Jump next;
    private Jump preced;
    private Step departure;
    private Step arrival;

    /**
     * Construct a new Jump from a departure and arrival Steps.
     *
     * @param departure a Step
     * @param arrival a Step
     * @throws IllegalArgumentException If departure or arrival is null, or if the arrival is before the departure.
     */
    public Jump(Step departure, Step arrival){
        if(departure == null){
            throw new IllegalArgumentException("Departure can't be null.");
        }
        if(arrival == null){
            throw new IllegalArgumentException("Arrival can't be null.");
        }
        // Step durations are offsets from the trip departure, so this compares positions in time.
        // Equal offsets pass, giving a zero-length jump.
        if(departure.getDuration().compareTo(arrival.getDuration())>0){
            throw new IllegalArgumentException("The arrival can't be before the departure");
        }
        this.departure = departure;
        this.arrival = arrival;
        this.departure.setNext(arrival);
        if(next != null){
            this.arrival.setNext(next.getDeparture());
        }
        if(preced != null){
            preced.getArrival().setNext(this.departure);
        }
    }

    /**
     * Construct a new Jump from a departure and an arrival Steps.
     * The jump is constructed to jump to the jump define by the next parameter.
     *
     * @param departure a Step
     * @param arrival a Step
     * @param next a jump to join with this one
     * @throws IllegalArgumentException If departure or arrival is null, or if the arrival is before the departure.
     */
    public Jump(Step departure, Step arrival, Jump next){
        if(departure == null){
            throw new IllegalArgumentException("Departure can't be null.");
        }
        if(arrival == null){
            throw new IllegalArgumentException("Arrival can't be null.");
        }
        if(departure.getDuration().compareTo(arrival.getDuration())>0){
            throw new IllegalArgumentException("The arrival can't be before the departure");
        }
        // The copy built by clone() goes through this constructor. This jump starts with no
        // preceding jump, and becomes the preceding jump of next.
        this.next = next;
        this.departure = departure;
        this.arrival = arrival;
        this.preced = null;

        // A null next makes a plain jump. setPreced refuses a next that starts before this jump
        // ends, before any step is linked.
        if(this.next != null){
            this.next.setPreced(this);
            this.arrival.setNext(this.next.getDeparture() );
        }
        this.departure.setNext(arrival);
    }

    /**
     * Set a jump to join with the current jump.
     *
     * @param next a Jump to join
     * @throws IllegalArgumentException if next is null or if the arrival or the departure
     * of next is before the departure of the current jump.
     */
    void setNext(Jump next){
        if(next == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        // Both offsets of next must be at or after this jump's departure offset. Equal offsets
        // are accepted.
        if(next.getArrival().getDuration().compareTo(this.departure.getDuration()) < 0 ||
                next.getDeparture().getDuration().compareTo(this.departure.getDuration()) < 0){
            throw new IllegalArgumentException("The next jump can't be before this one.");
        }

        // this.next is assigned before setPreced runs, so when setPreced calls back into setNext
        // with the same jump, this check ends the exchange.
        if(this.next != next){
            this.next = next;
            this.next.setPreced(this);
            this.arrival.setNext(next.getDeparture());
        }
    }

    /**
     * Set a jump as the preceding jump.
     *
     * @param preced the preceding Jump
     * @throws IllegalArgumentException if preced is null or if the arrival or the departure
     * of preced is after the departure of the current jump.
     */
    void setPreced(Jump preced){
        if(preced == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        // Both offsets of preced must be at or before this jump's departure offset. Equal offsets
        // are accepted.
        if(preced.getArrival().getDuration().compareTo(this.departure.getDuration()) > 0 ||
                preced.getDeparture().getDuration().compareTo(this.departure.getDuration()) > 0){
            throw new IllegalArgumentException("The preceding jump can't be after this one.");
        }

        // Assigning the same jump again does nothing, which also stops the callback from setNext.
        if(this.preced != preced){
            this.preced = preced;
            this.preced.setNext(this);
            this.preced.getArrival().setNext(this.departure);
        }
    }

    /**
     * Returns the linked jump without advancing, so callers reassign their variable, as Trip.delay
     * does.
     */
    @Override
    public Jump next() {
        return next;
    }

    @Override
    public boolean hasNext(){
        return next != null;
    }

    /**
     * Return the preceding jump.
     *
     * @return the previous Jump.
     */
    public Jump getPreced(){
        return preced;
    }

    /**
     * Return the duration of the jump.
     *
     * @return the duration between the departure and the arrival.
     */
    public Duration getDuration(){
        // Departure at 2h and arrival at 5h give 3h.
        return arrival.getDuration().minus(departure.getDuration());
    }

    /**
     * Delay the jump from d Duration.
     *
     * @param d the duration of the delay.
     * @throws IllegalArgumentException If d is null.
     */
    void delay(Duration d){
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null.");
        }
        // Both ends move by the same amount, so getDuration() is unchanged.
        departure.delay(d);
        arrival.delay(d);
    }

    Step getDeparture(){
        return departure;
    }

    Step getArrival(){
        return arrival;
    }

    @Override
    public Object clone(){
        Jump n = null;
        // The rest of the chain is copied recursively, so each copy is built after its successor.
        // Recursion depth equals the number of following jumps.
        if(next != null){
            n = (Jump) next.clone();
        }
        // An arrival shared with the next jump's departure stays shared in the copy.
        Step a = (n != null && arrival == next.getDeparture()) ? n.getDeparture() : (Step) arrival.clone();
        return new Jump((Step) departure.clone(), a, n);
    }

    /**
     * Returns the departure step itself. Iteration then follows Step links, not Jump links.
     */
    Iterator<Step> getSteps(){
        return departure;
    }
}
