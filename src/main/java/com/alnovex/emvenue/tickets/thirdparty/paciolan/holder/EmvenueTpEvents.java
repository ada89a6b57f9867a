/*
 * Serializable bean pairing event text fields with a list of EmvenueTpSeats. The accessors store
 * and return the list reference without copying, so a caller that edits the returned list edits
 * this object's seats.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueTpEvents implements Serializable {

    private String name;
    private ArrayList<EmvenueTpSeats> seats;
    /**
     * Kept as unparsed text; EmvenueTpUtility's date helpers can render it, and give "" when it
     * matches none of their patterns.
     */
    private String eventStartDate;
    private String eventName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<EmvenueTpSeats> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<EmvenueTpSeats> seats) {
        this.seats = seats;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
