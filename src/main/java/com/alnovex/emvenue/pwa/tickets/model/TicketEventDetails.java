/*
 * Serializable get/set holder for one event as a whole: its title, venue name and address, start
 * and end dates, and a list of the TicketEvents type that TicketDetailsAdapter shows one row each.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.util.ArrayList;

import java.io.Serializable;

public class TicketEventDetails implements Serializable {

    private String eventTitle;
    private String venueName;
    /**
     * Both dates are stored as strings, so ordering or comparing them needs parsing elsewhere.
     */
    private String eventStartDate;
    private String eventEndDate;
    private String venueAddress;
    /**
     * Null until set; TicketDetailsAdapter treats a null list of this type as having no rows.
     */
    private ArrayList<TicketEvents> events;

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public void setVenueAddress(String venueAddress) {
        this.venueAddress = venueAddress;
    }

    public ArrayList<TicketEvents> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<TicketEvents> events) {
        this.events = events;
    }
}
