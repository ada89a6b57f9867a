/*
 * Groups a parking record: the user id, the outdoor latitude and longitude as strings, and an
 * EmkitIndoorClass for the indoor side. Every field starts null and is stored as given, so callers
 * parse the coordinates and check indoor before use.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * A saved parking spot: the user, the outdoor coordinates and the indoor point.
 */
public class EmkitSaveCarLoacation implements Serializable {

    private String emp2_user_id;
    private String latitude;
    private String longitude;
    private EmkitIndoorClass indoor;

    public String getEmp2_user_id() {
        return emp2_user_id;
    }

    public void setEmp2_user_id(String emp2_user_id) {
        this.emp2_user_id = emp2_user_id;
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

    public EmkitIndoorClass getIndoor() {
        return indoor;
    }

    public void setIndoor(EmkitIndoorClass indoor) {
        this.indoor = indoor;
    }
}
