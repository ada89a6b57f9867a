/*
 * Pairs a place name with its id. ProximityController fills it from the sighting store, where the
 * name is the key, so an id recorded as absent comes back as an empty string.
 */
package com.alnovex.emkitproximity.holder;

import java.io.Serializable;

/**
 * A place the user is in, from a sighted beacon or a geofence visit.
 */
public class EmkitSightedPlaces implements Serializable {
    private String place_name;
    private String place_id;

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }
}
