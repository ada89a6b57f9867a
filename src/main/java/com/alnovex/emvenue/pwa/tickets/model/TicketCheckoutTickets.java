/*
 * Serializable get/set holder for one checkout ticket line: its type, price, seat count, amount to
 * charge, event name and date, a totalEvents count and a single TicketSeats value.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketCheckoutTickets implements Serializable {

    private String ticketType;
    /**
     * Price, numSeats and toBeChargedAmount are all stored as strings, so any sum or comparison
     * must parse them first.
     */
    private String price;
    private String eventDate;
    private String numSeats;
    /**
     * An int that reads 0 if never set, while every other field reads null.
     */
    private int totalEvents;
    private String eventName;
    private String toBeChargedAmount;
    /**
     * A single seat object, not a list; serializing the ticket writes it too, so it must be
     * serializable or null.
     */
    private TicketSeats seat;

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getNumSeats() {
        return numSeats;
    }

    public void setNumSeats(String numSeats) {
        this.numSeats = numSeats;
    }

    public int getTotalEvents() {
        return totalEvents;
    }

    public void setTotalEvents(int totalEvents) {
        this.totalEvents = totalEvents;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getToBeChargedAmount() {
        return toBeChargedAmount;
    }

    public void setToBeChargedAmount(String toBeChargedAmount) {
        this.toBeChargedAmount = toBeChargedAmount;
    }

    public TicketSeats getSeat() {
        return seat;
    }

    public void setSeat(TicketSeats seat) {
        this.seat = seat;
    }
}
