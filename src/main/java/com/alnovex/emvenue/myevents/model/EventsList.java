package com.alnovex.emvenue.myevents.model;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpEvents;
import java.util.ArrayList;

import java.io.Serializable;

public class EventsList implements Serializable {

    private ArrayList<EmvenueTpEvents> eventsList;

    public ArrayList<EmvenueTpEvents> getEventsList() {
        return eventsList;
    }

    public void setEventsList(ArrayList<EmvenueTpEvents> eventsList) {
        this.eventsList = eventsList;
    }
}
