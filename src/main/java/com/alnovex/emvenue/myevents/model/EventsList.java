/*
 * Serializable wrapper around a list of Events, stored and returned by reference and null until
 * set.
 */
package com.alnovex.emvenue.myevents.model;

import java.util.List;

import java.io.Serializable;

public class EventsList implements Serializable {

    private List<Events> eventsList;

    public List<Events> getEventsList() {
        return eventsList;
    }

    public void setEventsList(List<Events> eventsList) {
        this.eventsList = eventsList;
    }
}
