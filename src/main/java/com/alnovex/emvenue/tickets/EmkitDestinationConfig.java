/*
 * Serializable get/set holder for a destination's address and its latitude and longitude.
 */
package com.alnovex.emvenue.tickets;

import java.io.Serializable;

public class EmkitDestinationConfig implements Serializable {

    private String address;
    /**
     * The coordinates are stored as strings, so callers must parse them before any numeric use.
     */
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
