/*
 * Describes one seat line as parsed by Gson. It holds account, event and order fields, row,
 * section and seat values, and a from_ group of six fields that mirror event, row, section, seat,
 * last seat and seat count. It also holds price code, ticket type code, ga_indicator and seat
 * increment. Every value, including counts such as numSeats, is a String, so any arithmetic needs
 * parsing by the caller. discountApplicable and price have no SerializedName and map by field
 * name. Each method is a plain getter or setter.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMSeat implements Serializable {

    @SerializedName("acct_id")
    private String acctId;

    @SerializedName("event_title")
    private String eventTitle;

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("ga_indicator")
    private String gaIndicator;

    /**
     * lastSeat, numSeats and seatNum are strings. A value like "12" must be parsed, for example
     * with Integer.parseInt, before any comparison, and parsing throws NumberFormatException on
     * text that is not a whole number.
     */
    @SerializedName("last_seat")
    private String lastSeat;


    @SerializedName("num_seats")
    private String numSeats;


    @SerializedName("order_line_item")
    private String orderLineItem;

    @SerializedName("order_num")
    private String orderNum;

    @SerializedName("price_code")
    private String priceCode;

    @SerializedName("row_name")
    private String rowName;

    /**
     * The from_ fields repeat event, row, section, seat and count under a separate key prefix.
     * Nothing here links or compares the two groups, so each must be set on its own.
     */
    @SerializedName("from_event_name")
    private String fromEventName;

    @SerializedName("from_last_seat")
    private String fromLastSeat;

    @SerializedName("from_num_seats")
    private String fromNumSeats;

    @SerializedName("from_row_name")
    private String fromRowName;

    @SerializedName("from_seat_num")
    private String fromSeatNum;

    @SerializedName("from_section_name")
    private String fromSectionName;

    @SerializedName("seat_num")
    private String seatNum;

    @SerializedName("section_name")
    private String sectionName;

    @SerializedName("ticket_type_code")
    private String ticketTypeCode;

    /**
     * seatIncrement is also text; no step size is applied anywhere in this class.
     */
    @SerializedName("seat_increment")
    private String seatIncrement;

    /**
     * discountApplicable is a String rather than a boolean, so whatever text the JSON or a caller
     * supplies is kept unchanged. Like price, it has no annotation and maps by field name.
     */
    private String discountApplicable;

    private String price;

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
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

    public String getLastSeat() {
        return lastSeat;
    }

    public void setLastSeat(String lastSeat) {
        this.lastSeat = lastSeat;
    }

    public String getNumSeats() {
        return numSeats;
    }

    public void setNumSeats(String numSeats) {
        this.numSeats = numSeats;
    }

    public String getOrderLineItem() {
        return orderLineItem;
    }

    public void setOrderLineItem(String orderLineItem) {
        this.orderLineItem = orderLineItem;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    /**
     * The accessors do not follow field order; the two unannotated fields' accessors sit among the
     * mapped ones.
     */
    public String getDiscountApplicable() {
        return discountApplicable;
    }

    public void setDiscountApplicable(String discountApplicable) {
        this.discountApplicable = discountApplicable;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeatIncrement() {
        return seatIncrement;
    }

    public void setSeatIncrement(String seatIncrement) {
        this.seatIncrement = seatIncrement;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public String getFromEventName() {
        return fromEventName;
    }

    public void setFromEventName(String fromEventName) {
        this.fromEventName = fromEventName;
    }

    public String getFromLastSeat() {
        return fromLastSeat;
    }

    public void setFromLastSeat(String fromLastSeat) {
        this.fromLastSeat = fromLastSeat;
    }

    public String getFromNumSeats() {
        return fromNumSeats;
    }

    public void setFromNumSeats(String fromNumSeats) {
        this.fromNumSeats = fromNumSeats;
    }

    public String getFromRowName() {
        return fromRowName;
    }

    public void setFromRowName(String fromRowName) {
        this.fromRowName = fromRowName;
    }

    public String getFromSeatNum() {
        return fromSeatNum;
    }

    public void setFromSeatNum(String fromSeatNum) {
        this.fromSeatNum = fromSeatNum;
    }

    public String getFromSectionName() {
        return fromSectionName;
    }

    public void setFromSectionName(String fromSectionName) {
        this.fromSectionName = fromSectionName;
    }
}
