/*
 * Serializable venue with GPS coordinates, a name, an address, a list of EmkitPlace entries and a
 * read-only list of location ids. Lists are shared by reference with whoever set or reads them.
 */
package com.alnovex.emvenue.model;

import com.alnovex.emvenue.tickets.EmkitPlace;
import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueVenue implements Serializable {

    /**
     * Coordinates are kept as Strings exactly as set, so callers must parse them before any
     * distance or map use.
     */
    private String gpsLatitude;
    private String gpsLongitude;
    /**
     * Stored and returned by reference and null until set, so callers should guard before
     * iterating.
     */
    private ArrayList<EmkitPlace> placeNames;
    private String venueName;
    private String venueAddress;

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public ArrayList<EmkitPlace> getPlaceNames() {
        return placeNames;
    }

    public void setPlaceNames(ArrayList<EmkitPlace> placeNames) {
        this.placeNames = placeNames;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public void setVenueAddress(String venueAddress) {
        this.venueAddress = venueAddress;
    }

    // the ids of the venue's map locations (the maps module opens them for the venue's events)
    private ArrayList<String> emkitLocationId;

    /**
     * Has no setter in this class, so a new instance returns null until something writes the field
     * directly.
     */
    public ArrayList<String> getEmkitLocationId() {
        return emkitLocationId;
    }
}
