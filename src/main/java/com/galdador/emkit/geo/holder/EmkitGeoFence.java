/*
 * Plain bean that Gson fills from the server's geofence list, and it is Serializable. Latitude,
 * longitude and radius stay strings, so EmkitGeoUtility parses them with Double.parseDouble, which
 * throws on a null or non-numeric value. distance has no JSON key and stays 0.0 until it is set.
 */
package com.galdador.emkit.geo.holder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A geofence as the emkit server lists it; coordinates and radius come as strings. distance is
 * filled in locally (meters from the user).
 */
public class EmkitGeoFence implements Serializable {

    @SerializedName("geofenceId")
    private String geofenceId;

    @SerializedName("geofenceName")
    private String geofenceName;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("radius")
    private String radius;

    /**
     * Written by EmkitGeoUtility.distance and used there as the sort key, nearest first.
     */
    private double distance;

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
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

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
