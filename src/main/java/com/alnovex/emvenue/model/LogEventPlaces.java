/*
 * Holds one place name in place_name, with accessors named after the field.
 */
package com.alnovex.emvenue.model;

public class LogEventPlaces {
    String place_name;

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }
}
