/*
 * Wraps an array of place strings; the getter returns the same array, so a caller's element writes
 * change this holder.
 */
package com.alnovex.mapsmanager.holder;

public class MapUserCurrentPlaces {

    String[] userCurrentPlaces;


    public String[] getUserCurrentPlaces() {
        return userCurrentPlaces;
    }

    public void setUserCurrentPlaces(String[] userCurrentPlaces) {
        this.userCurrentPlaces = userCurrentPlaces;
    }
}
