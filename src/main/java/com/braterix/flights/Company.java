package com.braterix.flights;

import com.braterix.data_validation.IdentifierValidator;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Company registered in the airports.
 */
public class Company{

    /** Name of the company. */
    private String name;

    /** 2 first characters of ids of all the flights the company operates. */
    private String prefix;

    /** Hashmap of all the flights this company operates. */
    private HashMap<FlightId, Flight> flights;

    /** Used to generate Ids. */
    private FlightIdGenerator gen;

    /** Registry of regular flights. */
    private RegularFlightRegistry regularsFlights;

    /**
     * Creates a company.
     * Generates the prefix set.
     * @param prefix   Prefix of all the flights this company will operate.
     * @param name     Name of the company.
     * @throws IllegalArgumentException if prefix or name is null. If uniquely space characters.
     *                                  If prefix isn't a valid company prefix.
     */
    public Company(String prefix, String name){

        if(prefix == null){
            throw new IllegalArgumentException("Prefix can't be null.");
        }

        if(prefix.trim().isEmpty()){
            throw new IllegalArgumentException("Prefix can't be uniquely space characters.");
        }

        if(!IdentifierValidator.isCompanyPrefixValid(prefix)){
            throw new IllegalArgumentException("Invalid prefix.");
        }

        if(name == null){
            throw new IllegalArgumentException("Name can't be null.");
        }

        if(name.trim().isEmpty()){
            throw new IllegalArgumentException("Name can't be uniquely space characters.");
        }

        this.name = name;
        this.prefix = prefix;

        // Every id this company generates starts with this prefix. The generator checks null and
        // blank again.
        this.gen = new FlightIdGenerator(this.prefix);

        this.flights = new HashMap<>();

        this.regularsFlights = new RegularFlightRegistry();
    }
    
    /**
     * @return Name of the company.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name   New name for this company.
     * @throws IllegalArgumentException if name is null or is uniquely space characters.
     */
    public void setName(String name) {
        if(name == null){
            throw new IllegalArgumentException("Name can't be null.");
        }

        if(name.trim().isEmpty()){
            throw new IllegalArgumentException("Name can't be uniquely space characters.");
        }

        this.name = name;
    }

    /**
     * @return All the flights managed by this company.
     */
    public ArrayList<FlightId> getFlights() {
        // Returns a copy of the keys, so removing from the list does not remove flights.
        return new ArrayList<>(flights.keySet());
    }

    /**
     * Returns a flight of the company.
     * @param id   Id of the desired flight.
     * @return The flight associated to the id.
     * @throws IllegalArgumentException if id is null or Company doesn't operate a flight associated to the id.
     */
    public Flight getFlight(FlightId id){
        if(id == null){
            throw new IllegalArgumentException("Flight id can't be null.");
        }

        // Unknown ids throw here instead of returning null from the map.
        if(!this.flights.containsKey(id)){
            throw new IllegalArgumentException("This flight " + id.toString() + "isn't referenced for this company " + this.toString() + ".");
        }

        return this.flights.get(id);
    }

    /**
     * Adds a flight to this company.
     * @param departure      Departure date of the flight.
     * @param trip           Trip built with TripBuilder of the company.
     *                       Number of steps and number of jumps should be at least 1 and N for N steps. 
     *                       Number of jumps should be 1 less than number of steps.
     * @throws IllegalArgumentException if departure and/or trip is null.
     */
    public void addFlight(ZonedDateTime departure, TripBuilder trip){
        if(departure == null){
            throw new IllegalArgumentException("Departure date can't be null.");
        }

        if(trip == null){
            throw new IllegalArgumentException("Tripbuilder can't be null.");
        }
        
        // The builder is converted to a Trip and then follows the same path as the Trip overload.
        this.addFlight(departure, trip.toTrip());
    }

    /**
     * Adds a flight to this company.
     * @param departure      Departure date of the flight.
     * @param trip           Trip built with TripBuilder of the company.
     *                       Number of steps and number of jumps should be at least 1 and N for N steps. 
     *                       Number of jumps should be 1 less than number of steps.
     * @throws IllegalArgumentException if departure and/or trip is null.
     */
    public void addFlight(ZonedDateTime departure, Trip trip){
        if(departure == null){
            throw new IllegalArgumentException("Departure date can't be null.");
        }

        if(trip == null){
            throw new IllegalArgumentException("Trip can't be null.");
        }

        // Each successful call takes the next value from the shared generator.
        Flight f = new Flight(this.gen, departure, trip);
        // An existing flight with the same id would be replaced, since put overwrites.
        this.flights.put(f.getId(), f);
    }

    /**
     * Adds a flight to this company from a regular flight.
     * @param departure      Departure date of the flight.
     * @param i           Regular index of the trip.
     * @throws IllegalArgumentException if departure is null or i is smaller than 0.
     */
    public void addRegularFlight(ZonedDateTime departure, int i){
        if(departure == null){
            throw new IllegalArgumentException("Departure date can't be null.");
        }
        
        // Only negative indexes are rejected here. An index at or past the number of regulars
        // throws IndexOutOfBoundsException from the list.
        if(i < 0){
            throw new IllegalArgumentException("Not a valid regular flight index.");
        }
        
        // The stored Trip object is passed as is; each flight keeps its own copy of it.
        this.addFlight(departure, regularsFlights.get(i));

    }

    /**
     * Removes a flight.
     * @param id   ID to be used.
     * @throws IllegalArgumentException if ID is null or is not managed by this company.
     */
    public void removeFlight(FlightId id) {
        if(id == null){
            throw new IllegalArgumentException("Flight id can't be null.");
        }

        if(!this.flights.containsKey(id)){
            throw new IllegalArgumentException("This flight " + id.toString() + "isn't referenced for this company " + this.toString() + ".");
        }

        this.flights.remove(id);
    }

    /**
     * Allows a flight to be booked
     * @param id   Id of the flight to be opened.
     * @throws IllegalArgumentException if id is null or isn't managed by this company.
     */
    public void open(FlightId id){
        if(id == null){
            throw new IllegalArgumentException("Flight id can't be null.");
        }

        if(!this.flights.containsKey(id)){
            throw new IllegalArgumentException("This flight " + id.toString() + "isn't referenced for this company " + this.toString() + ".");
        }

        // Flight.open is package-private, so this is how callers outside the package open a
        // flight.
        this.flights.get(id).open();
    }

    /**
     * Makes a flight not booked anymore.
     * @param id   Id of the flight to be closed.
     * @throws IllegalArgumentException if id is null or isn't managed by this company.
     */
    public void close(FlightId id){
        if(id == null){
            throw new IllegalArgumentException("Flight id can't be null.");
        }

        if(!this.flights.containsKey(id)){
            throw new IllegalArgumentException("This flight " + id.toString() + "isn't referenced for this company " + this.toString() + ".");
        }

        this.flights.get(id).close();
    }

    /**
     * Adds a flight to the regular flights.
     * @param id   Flight id to regularize.
     * @throws IllegalArgumentException if id is null or isn't managed by this company.
     */
    public void regularize(FlightId id){
        if(id == null){
            throw new IllegalArgumentException("Flight id can't be null.");
        }

        if(!this.flights.containsKey(id)){
            throw new IllegalArgumentException("This flight " + id.toString() + "isn't referenced for this company " + this.toString() + ".");
        }
        
        // The regular trip is built from the flight's trip through a TripBuilder rather than
        // storing the flight's trip object itself.
        TripBuilder tb = new TripBuilder(this.flights.get(id).getTrip());

        regularsFlights.add(tb.toRegularTrip());
    }

    /**
     * @return Copy of the regular flights. 
     */
    public ArrayList<Trip> getRegulars(){
        // ArrayList.clone is shallow. The list is new, but the Trip objects are the same ones held
        // by the registry.
        return (ArrayList<Trip>)(regularsFlights.regulars.clone());
    }

    /**
     * Removes a regular from the array.
     * @param i Index to remove.
     * @throws IllegalArgumentException if i is smaller than 0.
     */
    public void removeRegular(int i) throws IllegalArgumentException{
        // An index at or past the number of regulars throws IndexOutOfBoundsException from the
        // list.
        if(i < 0){
            throw new IllegalArgumentException("Not a valid regular flight index.");
        }
        
        this.regularsFlights.remove(i);
    }

    /**
     * Removes a trip from the regular flights.
     * @param t Trip to remove.
     * @throws IllegalArgumentException if trip is null.
     *                                  If it isn't possible to remove.
     */
    public void removeRegular(Trip t) throws IllegalArgumentException{
        if(t == null){
            throw new IllegalArgumentException("Trip can't be null.");
        }

        // The match uses Trip.equals. The registry repeats this check before removing.
        if(!this.regularsFlights.regulars.contains(t)){
            throw new IllegalArgumentException("This trip " + t.toString() + "isn't regular in this company " + this.toString() + ".");
        }
    
        this.regularsFlights.remove(t);
    }

    /**
     * Sets the list of regular trips.
     * WARNING: destroys the registry and replaces it !
     * @param t Array of regular trips to set.
     */
    public void setRegulars(ArrayList<Trip> t){
        if(t == null){
            throw new IllegalArgumentException("Trips can't be null.");
        }
        // A copy is stored, so later changes to the caller's list don't change the regulars.
        this.regularsFlights.regulars = new ArrayList<>(t);
    }

    /**
     * Adds trips to the regular trips.
     * @param t Array of regular trips to add.
     */
    public void addRegulars(ArrayList<Trip> t){
        if(t == null){
            throw new IllegalArgumentException("Trips can't be null.");
        }
        // Trips are added one by one. A null element throws part way through, and the trips before
        // it stay added.
        for(int i = 0; i < t.size(); i++){
            this.regularsFlights.add(t.get(i));
        }
    }

    /**
     * @return A string of the name and prefix of the company.
     */
    public String toString(){
        return this.name + "-" + this.prefix;
    }

    //----------------------------------------------INTERN CLASSES ------------------------------------------------

    /**
     * Registry for regular flights.
     * subset of the company.
     */
    private class RegularFlightRegistry{

        /** Array of regular flight trips. */
        private ArrayList<Trip> regulars;

        public RegularFlightRegistry(){
            regulars = new ArrayList<>();
        }

        /**
         * Adds a trip to regular trips.
         * @param trip   Trip to add.
         * @throws IllegalArgumentException if trip is null.
         */
        private void add(Trip trip){
            if(trip == null){
                throw new IllegalArgumentException("Trip can't be null.");
            }

            // The same trip can be added more than once.
            this.regulars.add(trip);
        }

        /**
         * Removes a trip from the regular trips.
         * @param trip   Trip to remove.
         * @throws IllegalArgumentException if trip is null or isnt a regular trip.
         */
        private void remove(Trip trip){
            if(trip == null){
                throw new IllegalArgumentException("Trip can't be null.");
            }

            if(!this.regulars.contains(trip)){
                throw new IllegalArgumentException("This trip isn't regular");
            }

            // List.remove(Object) removes only the first equal trip. Other duplicates stay.
            this.regulars.remove(trip);
        }

        /**
         * Removes a trip from the regular trips.
         * @param i   Index of trip to remove.
         * @throws IllegalArgumentException if it's smaller than 0.
         */
        private void remove(int i){
            if(i < 0){
                throw new IllegalArgumentException("Not a valid regular index.");
            }

            // Because i is an int and not an Integer, this removes by position, not by value.
            this.regulars.remove(i);
        }

        /**
         * @param i   Index of trip to get.
         * @throws IllegalArgumentException if it's smaller than 0.
         * @return The trip corresponding to the index.
         */
        private Trip get(int i){
            if(i < 0){
                throw new IllegalArgumentException("Not a valid regular index.");
            }

            return this.regulars.get(i);
        }
    }

    /**
     * Generates Ids for each flight of the company.
     */
    class FlightIdGenerator{

        /** 2 first characters. */
        private String prefix;

        /** Numbers of flights */
        private int counter;

        /**
         * Prepares the generator with the prefix. Sets counter to 0.
         * @param prefix   Prefix to give.
         * @throws IllegalArgumentException if prefix is null. If prefix is uniquely space characters.
         */
        private FlightIdGenerator(String prefix){
            if(prefix == null){
                throw new IllegalArgumentException("Prefix can't be null.");
            }

            if(prefix.trim().isEmpty()){
                throw new IllegalArgumentException("Prefix can't be uniquely space characters.");
            }
            this.prefix = prefix;
            counter = 0;
        }
        
        /**
         * Fetches and increments the next value to give.
         * @return Next generated FlightId.
         */
        synchronized FlightId next(){
            // This throw happens before the increment, so the counter stays unchanged when the
            // limit check fails. An id has three digits, so 999 is the last one.
            if(counter >= 999){
                throw new IllegalStateException("Flight limit exceded.");
            }

            counter++;
            // The prefix then the counter on three digits, e.g. "AF001".
            return new FlightId(this.prefix + String.format("%03d", counter));
        }

        /**
         * Resets the counter (sets it to 0).
         */
        public void reset(){
            counter = 0;
        }
    }

}
