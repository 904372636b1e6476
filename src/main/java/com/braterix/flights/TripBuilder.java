package com.braterix.flights;

import java.time.Duration;
import java.util.LinkedList;

/**
 * The TripBuilder class allows to create a Trip.
 *
 */
public class TripBuilder implements Cloneable{
    /**
     * Copies of the given steps in trip order, so no step of the caller is ever relinked.
     * Single-step and jump appends also set next links between neighbours. The steps of another
     * builder or of a trip are added unlinked.
     */
    private LinkedList<Step> steps;
    /**
     * When true, toTrip() and toRegularTrip() run updateDuration() first.
     */
    private boolean absoluteDuration = false;

    /**
     * Construct an empty TripBuilder.
     */
    public TripBuilder(){
        steps = new LinkedList<>();
    }

    /**
     * Construct a TripBuilder from another TripBuilder.
     *
     * @param tb an existing tripbuilder.
     * @throws IllegalArgumentException if tb is null.
     */
    public TripBuilder(TripBuilder tb){
        if(tb == null){
            throw new IllegalArgumentException("Tripbuilder can't be null.");
        }
        steps = new LinkedList<>();
        // An empty builder gives an empty copy, since append(TripBuilder) would refuse it.
        if(!tb.steps.isEmpty()){
            this.append(tb);
        }
    }

    /**
     * Construct a TripBuilder from a Trip.
     *
     * @param trip an existing trip.
     * @throws IllegalArgumentException if the trip is null.
     */
    public TripBuilder(Trip trip){
        if(trip == null){
            throw new IllegalArgumentException("Trip can't be null.");
        }
        steps = new LinkedList<>();
        this.append(trip);
    }

    /**
     * Construct a TripBuilder from a Jump.
     *
     * @param j an existing jump.
     * @throws IllegalArgumentException If j is null
     */
    public TripBuilder(Jump j){
        if(j == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        steps = new LinkedList<>();
        this.append(j);
    }

    /**
     * Construct a TripBuilder with a single Step.
     *
     * @param s a step to add.
     * @throws IllegalArgumentException If s is null.
     */
    public TripBuilder(Step s){
        if(s == null){
            throw new IllegalArgumentException("Step can't be null.");
        }
        steps = new LinkedList<>();
        this.append(s);
    }

    /**
     * Construct a TripBuilder with a single Step.
     *
     * @param a the Airport.
     * @param d the duration.
     * @throws IllegalArgumentException If a or d is null.
     */
    public TripBuilder(Airport a, Duration d){
        if(a == null){
            throw new IllegalArgumentException("Airport can't be null");
        }
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null");
        }
        steps = new LinkedList<>();
        this.append(a,d);
    }

    /**
     * Append copies of the steps of a TripBuilder to the actual TripBuilder.
     *
     * @param tb a trip builder to append.
     * @throws IllegalArgumentException if tb is null or if tb is empty.
     */
    public void append(TripBuilder tb){
        if(tb == null){
            throw new IllegalArgumentException("Tripbuilder can't be null.");
        }
        if(tb.getSteps().isEmpty()){
            throw new IllegalArgumentException("Tripbuilder is empty.");
        }
        LinkedList<Step> ls = tb.getSteps();
        for(int i = 0; i < ls.size(); ++i){
            // The clones share Airport objects and have no next links. get(i) on a LinkedList
            // walks the list, so this loop is quadratic in size.
            steps.add((Step)ls.get(i).clone());
        }
    }

    /**
     * Prepend copies of the steps of a TripBuilder to the actual TripBuilder.
     *
     * @param tb a trip builder to prepend.
     * @throws IllegalArgumentException if tb is null or if tb is empty.
     */
    public void prepend(TripBuilder tb){
        if(tb == null){
            throw new IllegalArgumentException("Tripbuilder can't be null.");
        }
        if(tb.getSteps().isEmpty()){
            throw new IllegalArgumentException("Tripbuilder is empty.");
        }
        LinkedList<Step> ls= tb.getSteps();
        // Walking backwards while inserting at 0 keeps the order: [A,B] before [X] gives [A,B,X].
        for(int i = ls.size()-1; i >= 0; --i){
            steps.add(0, (Step)ls.get(i).clone());
        }
    }

    /**
     * Append copies of the steps of a trip to the actual TripBuilder.
     *
     * @param t a trip to append.
     * @throws IllegalArgumentException if t is null.
     */
    public void append(Trip t){
        if(t == null){
            throw new IllegalArgumentException("Trip can't be null.");
        }
        Step s=t.getStart().getDeparture();
        // Copies of the trip's steps are added, so linking or delaying them leaves the trip as it
        // was.
        steps.add((Step) s.clone());
        while(s.hasNext()) {
            s=s.next();
            steps.add((Step) s.clone());
        }
    }

    /**
     * Prepend copies of the steps of a trip to the actual TripBuilder.
     *
     * @param t a trip to prepend.
     * @throws IllegalArgumentException if t is null.
     */
    public void prepend(Trip t){
        if(t == null){
            throw new IllegalArgumentException("Trip can't be null.");
        }
        LinkedList<Step> ls = new LinkedList<>();
        Step s=t.getStart().getDeparture();
        ls.add((Step) s.clone());
        while(s.hasNext()) {
            s=s.next();
            ls.add((Step) s.clone());
        }
        // Moving the last collected step to index 0 each time keeps trip order ahead of the
        // existing steps.
        while(!ls.isEmpty()){
            steps.add(0, ls.getLast());
            ls.remove(ls.size()-1);
        }
    }

    /**
     * Append a jump to the actual TripBuilder.
     *
     * @param j a jump to append.
     * @throws IllegalArgumentException if j is null.
     */
    public void append(Jump j){
        if(j == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        Step d = (Step) j.getDeparture().clone();
        if(!steps.isEmpty()){
            // The old last step is linked before the new one is added, so the step chain continues
            // into the jump.
            steps.getLast().setNext(d);
        }
        steps.add(d);
        steps.add((Step) j.getArrival().clone());
    }

    /**
     * Prepend a jump to the actual TripBuilder.
     *
     * @param j a jump to prepend.
     * @throws IllegalArgumentException if j is null.
     */
    public void prepend(Jump j){
        if(j == null){
            throw new IllegalArgumentException("Jump can't be null.");
        }
        Step a = (Step) j.getArrival().clone();
        if(!steps.isEmpty()){
            a.setNext(steps.getFirst());
        }
        // The arrival is inserted first so that the departure ends at index 0.
        steps.add(0, a);
        steps.add(0, (Step) j.getDeparture().clone());
    }

    /**
     * Append a Step to the actual TripBuilder.
     *
     * @param s a Step to append.
     * @throws IllegalArgumentException if s is null.
     */
    public void append(Step s){
        if(s == null){
            throw new IllegalArgumentException("Step can't be null.");
        }
        s = (Step) s.clone();
        if(!steps.isEmpty()){
            steps.getLast().setNext(s);
        }
        steps.add(s);
    }

    /**
     * prepend a Step to the actual TripBuilder.
     *
     * @param s a Step to prepend.
     * @throws IllegalArgumentException if s is null.
     */
    public void prepend(Step s){
        if(s == null){
            throw new IllegalArgumentException("Step can't be null.");
        }
        s = (Step) s.clone();
        if(!steps.isEmpty()){
            s.setNext(steps.getFirst());
        }
        steps.add(0, s);
    }

    /**
     * Append a Step to the actual TripBuilder.
     *
     * @param a the Airport.
     * @param d the duration.
     * @throws IllegalArgumentException If a or d is null.
     */
    public void append(Airport a, Duration d){
        if(a == null){
            throw new IllegalArgumentException("Airport can't be null");
        }
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null");
        }
        append(new Step(a, d));
    }

    /**
     * Prepend a Step to the actual TripBuilder.
     *
     * @param a the Airport.
     * @param d the duration.
     * @throws IllegalArgumentException If a or d is null.
     */
    public void prepend(Airport a, Duration d){
        if(a == null){
            throw new IllegalArgumentException("Airport can't be null");
        }
        if(d == null){
            throw new IllegalArgumentException("Duration can't be null");
        }
        prepend(new Step(a, d));
    }

    /**
     * Remove the last element of the TripBuilder.
     *
     * @throws IllegalStateException If the TripBuilder is empty.
     */
    public void removeLast(){
        if(steps.isEmpty()){
            throw new IllegalStateException("Doesn't have element to remove.");
        }
        // The step before the removed one keeps its next link to it.
        steps.remove(steps.size()-1);
    }

    /**
     * Remove the first element of the TripBuilder.
     *
     * @throws IllegalStateException If the TripBuilder is empty.
     */
    public void removeFirst(){
        if(steps.isEmpty()){
            throw new IllegalStateException("Doesn't have element to remove.");
        }
        steps.remove(0);
    }

    public void clear(){
        // Steps handed out earlier keep their next links.
        steps = new LinkedList<>();
    }

    /**
     * Update the duration of the trip.
     * The steps are replaced by steps at the cumulative durations: the first at zero, the second
     * at the first two durations, and so on.
     *
     * @throws IllegalStateException If there are no enough steps to update the duration.
     */
    public void updateDuration(){
        // At least two steps are required: a start and one destination.
        if(steps.isEmpty() || steps.size() <= 1){
            throw new IllegalStateException("Not enough element to update trip.");
        }
        LinkedList<Step> s = new LinkedList<>();
        s.add(new Step(steps.getFirst().getAirport(), Duration.ZERO));
        // The builder's own steps are read, never changed.
        Duration total = steps.getFirst().getDuration();
        for(int i = 1; i < steps.size(); ++i){
            // Running totals. For offsets [1h,2h,4h], s holds [0,3h,7h].
            total = total.plus(steps.get(i).getDuration());
            s.add(new Step(steps.get(i).getAirport(), total));
        }
        steps = s;
    }

    /**
     * Transform TripBuilder to a modifiable Trip.
     *
     * @throws IllegalStateException If the TripBuilder doesn't have enough Steps or if the steps are incoherents.
     * @return a Modifiable Trip.
     */
    public Trip toTrip(){
        // One jump needs at least two steps.
        if(steps.size() <= 1){
            throw new IllegalStateException("Not enough element to build trip.");
        }
        try{
            // The trip is built from a copy, so it holds none of this builder's steps, and
            // updateDuration() leaves this builder as it was.
            TripBuilder tb = new TripBuilder(this);
            if(absoluteDuration){ tb.updateDuration(); }
            Jump j = null;
            // Pairs are formed in list order, from the last one. Neighbouring jumps share a Step
            // object.
            for(int i = tb.steps.size() - 1; i > 0; --i){
                j = new Jump(tb.steps.get(i - 1), tb.steps.get(i), j);
            }
            return new Trip(j, true);

        }catch(IllegalArgumentException e){
            // Any IllegalArgumentException from building jumps is reported as this exception,
            // with the original as its cause.
            throw new IllegalStateException("Incoherent duration.", e);
        }
    }

    /**
     * Transform TripBuilder to a non modifiable Trip.
     *
     * @throws IllegalStateException If the TripBuilder doesn't have enough Steps or if the steps are incoherents.
     * @return a non modifiable Trip.
     */
    public Trip toRegularTrip(){
        // This is the only difference from toTrip(). A non-modifiable trip deep-copies itself
        // on clone().
        return new Trip(toTrip().getStart(), false);
    }

    @Override
    public Object clone(){
        // The copy holds unlinked clones of the steps.
        return new TripBuilder(this);
    }

    private LinkedList<Step> getSteps(){
        // Only the list is copied. The Step objects are shared with this builder.
        return new LinkedList<>(steps);
    }

    public boolean useAbsoluteDuration(){ return absoluteDuration; }

    public void setAbsoluteDuration(boolean b){ absoluteDuration = b; }
}
