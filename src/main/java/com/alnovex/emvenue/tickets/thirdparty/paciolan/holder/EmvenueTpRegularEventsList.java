/*
 * Wraps a list of buy-ticket entries; the field is package-private, so same-package code can
 * bypass the accessors.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpRegularEventsList {

    ArrayList<EmvenueTpBuyTickets> events;

    public ArrayList<EmvenueTpBuyTickets> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EmvenueTpBuyTickets> events) {
        this.events = events;
    }
}
