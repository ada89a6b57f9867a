/*
 * Serializable wrapper around a list of EmvenueTicketEvents; it is the value that
 * EmvenueTicketEventListNotifier passes on success.
 */
package com.alnovex.emvenue.tickets;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueTicketEventList implements Serializable {

    /**
     * Null until set.
     */
    private ArrayList<EmvenueTicketEvents> eventList;

    public ArrayList<EmvenueTicketEvents> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EmvenueTicketEvents> eventList) {
        this.eventList = eventList;
    }
}
