/*
 * A Gson-mapped place with an id, a name and coordinates, all strings. @SerializedName maps the
 * JSON names location_id and location_name onto the fields location_Id and location_Name. Latitude
 * and longitude stay text, so readers must parse them before using them as numbers.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A place of the venue map as the places API lists it.
 */
public class MapPlacesList implements Serializable {

    @SerializedName("location_id")
    private String location_Id;
    @SerializedName("location_name")
    private String location_Name;
    /**
     * With no annotation, Gson uses the field names latitude and longitude as the JSON names.
     */
    private String latitude;
    private String longitude;

    public String getLocation_Id() {
        return location_Id;
    }

    public void setLocation_Id(String location_Id) {
        this.location_Id = location_Id;
    }

    public String getLocation_Name() {
        return location_Name;
    }

    public void setLocation_Name(String location_Name) {
        this.location_Name = location_Name;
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
