/*
 * Wraps the list of a user's current places; the setter stores the given list itself, so later
 * changes to it show through the getter.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitMapEventJsonData {
    ArrayList<UserCurrentPlaces> userCurrentPlaces;

    public ArrayList<UserCurrentPlaces> getUserCurrentPlaces() {
        return userCurrentPlaces;
    }

    public void setUserCurrentPlaces(ArrayList<UserCurrentPlaces> userCurrentPlaces) {
        this.userCurrentPlaces = userCurrentPlaces;
    }
}
