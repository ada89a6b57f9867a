/*
 * Wraps a list of beacon sightings; the getter returns the stored list itself, so changes made
 * through it affect this object.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class SightedBeaconData {

    ArrayList<SightedBeaconObject> sightings;

    public ArrayList<SightedBeaconObject> getSightings() {
        return sightings;
    }

    public void setSightings(ArrayList<SightedBeaconObject> sightings) {
        this.sightings = sightings;
    }

}
