/*
 * Serializable analytics record tying an app user id to an event's type, category and value, with
 * an optional location. All six fields are Strings stored as given.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueLogEvent implements Serializable {

    private String appUserId;
    private String eventCategory;
    private String eventValue;
    /**
     * Latitude and longitude are Strings, so nothing checks that they are numbers or within range;
     * either may be null when no location was set.
     */
    private String latitude;
    private String longitude;
    private String eventType;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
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

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
