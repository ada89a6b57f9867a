/*
 * Holds one place name; the getter and setter use camelCase while the field stays place_name.
 */
package com.alnovex.emvenue.model;

public class EmvenueUserCurrentPlaces {

    String place_name;

    public String getPlaceName() {
        return place_name;
    }

    public void setPlaceName(String place_name) {
        this.place_name = place_name;
    }

}
