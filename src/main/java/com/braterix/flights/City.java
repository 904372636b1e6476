package com.braterix.flights;

import java.util.HashSet;
import java.util.Set;

/**
 * Representation of a city.
 * Each city has only one id.
 */
public class City {
    
    /** Name of the city. */
    private String name;
    
    /** Code of the city. */
    private CityId code;

    /** All airports serving this city. */
    private Set<Airport> airports;

    /**
     * Creates a city.
     * @param code   Code of this city.
     * @param name   Name of this city.
     * @throws IllegalArgumentException if code or name is null. Name can't be uniquely space characters.
     */
    public City(CityId code, String name){
        if(code == null){
            throw new IllegalArgumentException("City id can't be null.");
        }

        if(name == null){
            throw new IllegalArgumentException("Name can't be null.");
        }

        if(name.trim().isEmpty()){
            throw new IllegalArgumentException("Name can't be uniquely space characters.");
        }
        
        this.name = name;
        this.code = code;

        // The HashSet relies on Airport.hashCode and equals, which both use the airport id.
        this.airports = new HashSet<>();
    }

    /**
     * @return Name of this city.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name New name for this city.
     * @throws IllegalArgumentException if name is null or uniquely space characters.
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
     * @return Code of this city.
     */
    public CityId getCode() {
        return code;
    }

    /**
     * Adds an airport to the airports already serving this city.
     * @param airport   Airport to add.
     * @throws IllegalArgumentException if airport is null.
     */
    public void addAirport(Airport airport){
        if(airport == null){
            throw new IllegalArgumentException("Airport can't be null.");
        }

        // A duplicate is only reported and does not throw.
        if(airports.contains(airport)){
            System.err.println("Airport already linked");
        }else{
            // The airport is added to this set before calling back, and Airport.addCity calls
            // addAirportNonRec, which finds it and returns silently.
            airports.add(airport);
            airport.addCity(this);
        }
    }

    /**
     * Adds an airport to the airports already serving this city. Non recursive.
     * @param airport   Airport to add.
     * @throws IllegalArgumentException if airport is null.
     */
    void addAirportNonRec(Airport airport) {
        // The Airport constructor uses this method to register itself without a call back into the
        // airport. Duplicates are ignored silently.
        if(airport == null){
            throw new IllegalArgumentException("Airport can't be null.");
        }

        if(!airports.contains(airport)){
            airports.add(airport);
        }
    }

    /**
     * Removes an airport from this city's registry.
     * @param airport   Airport to remove.
     * @throws IllegalArgumentException if airport is null or city isn't served by airport.
     */
    public void removeAirport(Airport airport){
        if(airport == null){
            throw new IllegalArgumentException("Airport can't be null.");
        }

        if(!airports.contains(airport)){
            throw new IllegalArgumentException("Airport doesn't serve this city.");
        }else{
            try{
                // The airport side is updated first. If it refuses (for example, this is its main
                // city), the exception skips the next line and both sides stay linked.
                airport.removeCityNonRec(this);
                airports.remove(airport);
            }catch(IllegalArgumentException e){
                // The airport's exception message is replaced by this one.
                throw new IllegalArgumentException("Can't remove this city from airport.");
            }
        }
    }

    /**
     * @return The airports serving this city.
     */
    public Set<Airport> getAirports(){
        // Returns a copy, so changes by the caller do not change the link set.
        return new HashSet<>(airports);
    }

    /**
     * @return A string starting with the code, followed by the name of the city.
     */
    @Override
    public String toString(){
        return code.getValue() + " " + name;
    }

    /**
     * Compares cities on ids.
     * @param other   Other city to compare.
     * @return True if ids are equal.
     */
    @Override
    public boolean equals(Object other){
        if(other == null){
            return false;
        }

        if(!(other instanceof City)){
            return false;
        }

        City c = (City)other;

        // The code is never null here, because the constructor rejects null.
        return this.code.equals(c.getCode());
    }

    /**
     * @return The hashcode of the code.
     */
    @Override
    public int hashCode(){
        // This delegates to CityId.hashCode, so cities with equal codes get equal hashes.
        return this.code == null ? 0 : this.code.hashCode();
    }
}
