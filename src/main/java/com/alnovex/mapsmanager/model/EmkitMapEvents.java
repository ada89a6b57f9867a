/*
 * Maps one event entry's snake_case JSON keys event_id, event_name and location_id onto camelCase
 * fields through Gson annotations. Without those annotations Gson would look for keys spelled like
 * the fields and leave all three null.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One event with a map, as the map events API lists it.
 */
public class EmkitMapEvents implements Serializable {

    @SerializedName("event_id")
    private String eventId;
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("location_id")
    private String locationId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
