/*
 * Holds the destination as three strings. Latitude and longitude stay as text, so whoever builds a
 * map point from them parses them and must handle a missing or malformed value.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * The destination address that the transport services take the user to.
 */
public class EmkitDestinationConfig implements Serializable {

    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
