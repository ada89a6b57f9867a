/*
 * Holds the list of map events in one response, stored and returned by reference; it is null until
 * set.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitMapEventResponse {
    ArrayList<EmkitMapEvents> eventList;

    public ArrayList<EmkitMapEvents> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EmkitMapEvents> eventList) {
        this.eventList = eventList;
    }
}
