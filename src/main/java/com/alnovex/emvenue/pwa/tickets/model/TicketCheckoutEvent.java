/*
 * Serializable get/set holder that groups a checkout's tickets under an event name and date,
 * together with a totalEvents count.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.util.ArrayList;

import java.io.Serializable;

public class TicketCheckoutEvent implements Serializable {

    /**
     * Null until set, so callers that read it must allow for that.
     */
    private ArrayList<TicketCheckoutTickets> tickets;
    private String eventName;
    private String eventDate;
    /**
     * A primitive, so it reads 0 when never set, unlike the string fields, which read null.
     */
    private int totalEvents;

    public ArrayList<TicketCheckoutTickets> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<TicketCheckoutTickets> tickets) {
        this.tickets = tickets;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public int getTotalEvents() {
        return totalEvents;
    }

    public void setTotalEvents(int totalEvents) {
        this.totalEvents = totalEvents;
    }
}
