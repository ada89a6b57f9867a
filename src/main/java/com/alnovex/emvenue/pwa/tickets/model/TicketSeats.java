/*
 * Describes a block of seats on an order line: event, section, row, seat range, price and ticket
 * type codes, donation flag and amount to charge. numSeats, lastSeat and seatNum are ints while
 * quantity and every other value are Strings. No field is annotated, so each binds under its field
 * name.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketSeats implements Serializable {

    /**
     * Primitive ints default to 0, so an unset or absent seat count, last seat or seat number
     * reads as 0 and cannot be told apart from a real 0.
     */
    private int numSeats;
    private int lastSeat;
    private String seatIncrement;
    private String priceCode;
    /**
     * TicketShopSeats keeps seatNum, lastSeat and numSeats as Strings, so copying from it needs
     * Integer.parseInt, e.g. "12" becomes 12, and a null or non-numeric value throws
     * NumberFormatException.
     */
    private int seatNum;
    private String blockNumber;
    private String orderLineItem;
    private String rowName;
    private String requiredDonationInd;
    /**
     * quantity is text while numSeats is an int; nothing here keeps the two in step, so a caller
     * needing both must set both.
     */
    private String quantity;
    private String toBeChargedAmount;
    private String sectionName;
    private String gaIndicator;
    private String eventName;
    private String ticketTypeCode;

    public String getToBeChargedAmount() {
        return toBeChargedAmount;
    }

    public void setToBeChargedAmount(String toBeChargedAmount) {
        this.toBeChargedAmount = toBeChargedAmount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getOrderLineItem() {
        return orderLineItem;
    }

    public void setOrderLineItem(String orderLineItem) {
        this.orderLineItem = orderLineItem;
    }

    public String getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getRequiredDonationInd() {
        return requiredDonationInd;
    }

    public void setRequiredDonationInd(String requiredDonationInd) {
        this.requiredDonationInd = requiredDonationInd;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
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

    public String getGaIndicator() {
        return gaIndicator;
    }

    public void setGaIndicator(String gaIndicator) {
        this.gaIndicator = gaIndicator;
    }

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public int getLastSeat() {
        return lastSeat;
    }

    public void setLastSeat(int lastSeat) {
        this.lastSeat = lastSeat;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public int getNumSeats() {
        return numSeats;
    }

    public void setNumSeats(int numSeats) {
        this.numSeats = numSeats;
    }
}
