package com.braterix.flights;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An airport used by some companies.
 * It connects a unique city to many others.
 */
public class Airport{

    /** Name of the airport. */
    private String name;
    
    /** Id of the airport. (Ex: "XAX") */
    private AirportId id;

    /** Main city of this airport. */
    private City mainCity;
    
    /** All the cities this airport connects. */
    private List<City> servedCities;

    /**
     * Creates an airport. Links with city.
     * @param mainCity       Main city of this airport.
     * @param id             Id of the airport. (Ex: "XAX")
     * @param name           Name of this airport.
     * @throws IllegalArgumentException if arguments are null, id or name are uniquely space characters.
     */
    public Airport(City mainCity, String id, String name) {
        
        if(mainCity == null){
            throw new IllegalArgumentException("City can't be null.");
        }

        if(id == null){
            throw new IllegalArgumentException("Id can't be null");
        }

        if(name == null){
            throw new IllegalArgumentException("Name can't be null.");
        }

        // Blank ids are rejected here with their own message, before AirportId checks the format.
        if(id.trim().isEmpty()){
            throw new IllegalArgumentException("Id can't be uniquely space characters.");
        }

        if(name.trim().isEmpty()){
            throw new IllegalArgumentException("Name can't be uniquely space characters.");
        }

        // AirportId accepts only three capital letters, so a non-blank id like "xa1" still throws
        // IllegalArgumentException here.
        this.id = new AirportId(id);
        this.name = name;
        this.servedCities = new ArrayList<>();
        this.mainCity = mainCity;
        
        // The main city is always the first served city, and removeCity and removeCityNonRec
        // refuse to remove it.
        this.servedCities.add(mainCity);
        // The id is assigned before this call because City keeps airports in a HashSet, which
        // reads hashCode and equals, and both use the id. The non-recursive variant is used so the
        // city does not call back into addCity for a city already in the list.
        mainCity.addAirportNonRec(this);
    }

    /**
     * Creates an airport. Links with city.
     * @param mainCity       Main city of this airport.
     * @param id             Id of the airport.
     * @param name           Name of this airport.
     * @throws IllegalArgumentException if arguments are null or name is uniquely space characters.
     */
    public Airport(City mainCity, AirportId id, String name) {
        if(mainCity == null){
            throw new IllegalArgumentException("City can't be null.");
        }

        if(id == null){
            throw new IllegalArgumentException("Id can't be null");
        }

        if(name == null){
            throw new IllegalArgumentException("Name can't be null.");
        }

        if(name.trim().isEmpty()){
            throw new IllegalArgumentException("Name can't be uniquely space characters.");
        }

        this.id = id;
        this.servedCities = new ArrayList<>();
        this.mainCity = mainCity;
        this.name = name;
        
        this.servedCities.add(mainCity);
        mainCity.addAirportNonRec(this);
    }

    /**
     * @return Name of this airport.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Main city of this airport.
     */
    public City getMainCity() {
        return mainCity;
    }
    
    /**
     * Changes the name of this airport.
     * @param name   New name for this airport.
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
     * @return Id of the airport. (Ex: "XAX")
     */
    public AirportId getId() {
        return this.id;
    }

    /**
     * @return All cities served by this airport.
     */
    public Collection<City> getServedCity() {
        // Returns a copy, so changes by the caller do not change the cities served.
        return new ArrayList<>(this.servedCities);
    }

    /**
     * Allows this airport to serve an extra city.
     * @param city   City to add.
     * @throws IllegalArgumentException if city is null.
     */
    public void addCity(City city) {
        if(city == null){
            throw new IllegalArgumentException("City can't be null.");
        }
        
        // The call back is the non-recursive one, so a plain link warns of nothing.
        if(!this.servedCities.contains(city)){
            this.servedCities.add(city);
            city.addAirportNonRec(this);
        }else{
            // A duplicate is only reported and does not throw, unlike removeCity on an unserved
            // city.
            System.err.println("City already served");
        }
    }

    /**
     * Removes a city from this airport.
     * @param city   City to remove.
     * @throws IllegalArgumentException if city is null, is main city or airport doesn't serve city.
     */
    public void removeCity(City city) {
        if(city == null){
            throw new IllegalArgumentException("City can't be null.");
        }
        else if(city.equals(mainCity)){
            throw new IllegalArgumentException("Can't remove main city");
        }

        else if(this.servedCities.contains(city)){
            // This list is not changed here. The city calls removeCityNonRec back, so both sides
            // are unlinked in one call.
            city.removeAirport(this);
        }else{
            throw new IllegalArgumentException("City isn't served");
        }
    }

    /**
     * Removes a city from this airport, but not from the city. Non-recursive.
     * @param city   City to remove.
     * @throws IllegalArgumentException if city is null, is main city or airport doesn't serve city.
     */
    void removeCityNonRec(City city){
        if(city == null){
            throw new IllegalArgumentException("City can't be null.");
        }
        else if(city.equals(mainCity)){
            throw new IllegalArgumentException("Can't remove main city");
        }

        else if(this.servedCities.contains(city)){
            // Only this side is updated. The caller is responsible for the city's own set of
            // airports.
            this.servedCities.remove(city);
        }else{
            throw new IllegalArgumentException("City isn't served");
        }
    }

    /**
     * Compares airports on ids.
     * @param other   Other airport to compare.
     * @return True if both ids are equal.
     */
    @Override
    public boolean equals(Object other){
        if(other == null){
            return false;
        }

        if(!(other instanceof Airport)){
            return false;
        }

        Airport a = (Airport)other;

        if(this.id == null || a.getId() == null){
            return this.id == a.getId();
        }

        return this.id.equals(a.getId());
    }

    /**
     * @return The length of the id.
     */
    @Override
    public int hashCode(){
        // Equal ids have equal length, so equal airports always get equal hashes. Every valid id
        // gives 3.
        return this.id == null ? 0 : this.id.length();
    } 

    /**
     * @return A string of the name and id of the airport.
     */
    @Override
    public String toString() {
        // For example, name "North" with id "XAX" gives "North-XAX".
        return this.name + "-" + this.id.toString();
    }
}
