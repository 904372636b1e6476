package com.braterix.flights;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of all cities and airports.
 * Singleton.
 */
public class CitiesAndAirportsRegistry {

    /** Instance of this class. */
    private static CitiesAndAirportsRegistry instance = null;

    /** Map of all cities by code. */
    private static Map<CityId, City> cities = new HashMap<>();

    /** Map of all airports by code. */
    private static Map<AirportId, Airport> airports = new HashMap<>();

    /**
     * Creates a registry for cities and airports.
     */
    private CitiesAndAirportsRegistry(){
        // The maps are static and made with the class, so what was added before the first
        // getInstance stays.
        CitiesAndAirportsRegistry.instance = this;
    }

    /**
     * @return The one and only instance of CitiesAndAirportsRegistry.
     */
    public static CitiesAndAirportsRegistry getInstance(){
        // The constructor stores itself in instance, so only the first call creates an object.
        if(CitiesAndAirportsRegistry.instance == null){
            return new CitiesAndAirportsRegistry();
        }else{
            return CitiesAndAirportsRegistry.instance;
        }
    }

    /**
     * Adds a city to the map.
     * @param c   The city to add.
     * @throws IllegalArgumentException if the city is null.
     */
    public static void add(City c){
        if(c == null){
            throw new IllegalArgumentException("City can't be null.");
        }

        // A city with an existing code replaces the earlier entry, so the last one added wins.
        cities.put(c.getCode(), c);
    }

    /**
     * Adds an airport to the map.
     * @param a   The airport to add.
     * @throws IllegalArgumentException if the airport is null.
     */
    public static void add(Airport a){
        if(a == null){
            throw new IllegalArgumentException("Airport can't be null.");
        }
        
        // An airport with an existing id replaces the earlier entry.
        airports.put(a.getId(), a);
    }

    /**
     * Gets a city from its id.
     * @param code   Code of the city.
     * @throws IllegalArgumentException if the id is null.
     * @return The city associated to the id.
     */
    public static City get(CityId code){
        if(code == null){
            throw new IllegalArgumentException("City id can't be null.");
        }

        // Returns null when no city has this code.
        return cities.get(code);
    }

    /**
     * Gets an airport from its id.
     * @param id   Id of the airport.
     * @throws IllegalArgumentException if the id is null.
     * @return The airport associated to the id.
     */
    public static Airport get(AirportId id){
        if(id == null){
            throw new IllegalArgumentException("Airport id can't be null.");
        }
        return airports.get(id);
    }

    /**
     * Gets the collection of all the cities.
     * @return The collection of all values of cities.
     */
    public static Collection<City> cities(){
        // This is a live view of the map, not a copy. Cities added later appear in it, and
        // removing through it removes them from the registry.
        return cities.values();
    }

    /**
     * Gets the collection of all the airports.
     * @return The collection of all values of airports.
     */
    public static Collection<Airport> airports(){
        return airports.values();
    }

}
