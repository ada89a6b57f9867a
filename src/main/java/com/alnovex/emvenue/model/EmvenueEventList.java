package com.alnovex.emvenue.model;

import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueEventList implements Serializable {

    private ArrayList<EmvenueTicketEvents> eventList;

    public ArrayList<EmvenueTicketEvents> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EmvenueTicketEvents> eventList) {
        this.eventList = eventList;
    }
}
