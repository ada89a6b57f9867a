/*
 * Describes seats chosen during shopping: event name and title, section, row, seat number, last
 * seat, seat count, increment, price and ticket type codes, order line item and GA indicator.
 * Every field is a package-private String, so numeric values such as seatNum and numSeats stay
 * text, and a missing value reads as null rather than 0.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketShopSeats implements Serializable {

    String eventName;
    String lastSeat;
    String priceCode;
    String seatIncrement;
    String ticketTypeCode;
    String rowName;
    /**
     * TicketSeats holds seatNum, lastSeat and numSeats as ints, so moving values across needs
     * Integer.parseInt, e.g. "14" becomes 14, while null or text such as "abc" throws
     * NumberFormatException.
     */
    String seatNum;
    String sectionName;
    String numSeats;
    /**
     * eventTitle and eventName are independent, and setting one does not fill the other.
     */
    String eventTitle;

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getOrderLineItem() {
        return orderLineItem;
    }

    public void setOrderLineItem(String orderLineItem) {
        this.orderLineItem = orderLineItem;
    }

    /**
     * This field is declared after the accessors that use it; Java resolves fields wherever they
     * appear in the class body, so moving the declaration changes nothing.
     */
    String orderLineItem;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public String getSeatIncrement() {
        return seatIncrement;
    }

    public void setSeatIncrement(String seatIncrement) {
        this.seatIncrement = seatIncrement;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    String gaIndicator;


    public String getGaIndicator() {
        return gaIndicator;
    }

    public void setGaIndicator(String gaIndicator) {
        this.gaIndicator = gaIndicator;
    }


    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getNumSeats() {
        return numSeats;
    }

    public void setNumSeats(String numSeats) {
        this.numSeats = numSeats;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getLastSeat() {
        return lastSeat;
    }

    public void setLastSeat(String lastSeat) {
        this.lastSeat = lastSeat;
    }
}
