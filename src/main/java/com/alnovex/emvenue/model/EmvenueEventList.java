/*
 * Serializable wrapper around a list of EmvenueEvents, stored and returned by reference and null
 * until set.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueEventList implements Serializable {

    private ArrayList<EmvenueEvents> eventList;

    public ArrayList<EmvenueEvents> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EmvenueEvents> eventList) {
        this.eventList = eventList;
    }
}
