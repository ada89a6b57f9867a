/*
 * Holds an event name and its start date as unchecked strings; both stay null until their setters
 * run.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTDConfirmedEventListObject implements Serializable {
    private String eventName;
    private String startDate;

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
}
