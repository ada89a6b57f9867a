/*
 * Holds one polygon corner as latitude and longitude doubles. An item never set reads 0.0 for
 * both, which is a real point rather than a missing one.
 */
package com.alnovex.emkitproximity.holder;

import java.io.Serializable;

/**
 * One corner of a polygon geofence.
 */
public class EmkitLocationItem implements Serializable {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
