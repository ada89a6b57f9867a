/*
 * Holds one selected event's name, image location, id and start and end dates as mutable strings;
 * each getter returns exactly what its setter last stored, or null if it was never set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceSelectedEventObject implements Serializable {
    private String eventName;
    /**
     * Dates stay as unparsed text, so nothing here checks their format or that the end comes after
     * the start.
     */
    private String startDate;
    private String imageURL;
    private String endDate;
    private String id;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
