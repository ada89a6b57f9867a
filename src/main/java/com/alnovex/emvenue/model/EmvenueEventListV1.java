/*
 * Wraps a list of events under eventList; the getter returns the stored list, not a copy.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmvenueEventListV1 {

    ArrayList<EmvenueEvents> eventList;

    public ArrayList<EmvenueEvents> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EmvenueEvents> eventList) {
        this.eventList = eventList;
    }
}
