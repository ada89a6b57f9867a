/*
 * Wraps a string array of places; the getter returns the stored array itself, not a copy.
 */
package com.alnovex.mapsmanager.model;

public class UserCurrentPlaces {

    String[] userCurrentPlaces;

    public String[] getUserCurrentPlaces() {
        return userCurrentPlaces;
    }

    public void setUserCurrentPlaces(String[] userCurrentPlaces) {
        this.userCurrentPlaces = userCurrentPlaces;
    }

}
