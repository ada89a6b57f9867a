/*
 * Describes one price code for an event: display text, colour, image URL, purchase limits and
 * availability, with a list of TicketType entries nested under it. No field is annotated, so each
 * binds under its own camelCase name. Every value except the list is kept as a String, counts and
 * prices included, and nothing here parses or checks them.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketPrice implements Serializable {
    String fullPrice;
    String priceCodeDescription;
    /**
     * Limits and counts stay textual, so compare them only after Integer.parseInt, since String
     * order puts "10" before "9"; parseInt throws NumberFormatException on null or non-numeric
     * text.
     */
    String minTicketsPerTran;
    String parentPriceCode;
    String maxContigSeats;
    /**
     * Stays null when the key is absent, so callers must check it before iterating; an empty JSON
     * array gives an empty list instead.
     */
    ArrayList<TicketType> ticketType;
    String maxTicketsPerTran;
    String color;
    String totalAvailSeats;
    String discountTicketAvailable;
    String eventName;
    String priceCodeImageUrl;
    String priceCodeVerboseDescription;

    public String getPriceCodeVerboseDescription() {
        return priceCodeVerboseDescription;
    }

    public void setPriceCodeVerboseDescription(String priceCodeVerboseDescription) {
        this.priceCodeVerboseDescription = priceCodeVerboseDescription;
    }

    public String getPriceCodeImageUrl() {
        return priceCodeImageUrl;
    }

    public void setPriceCodeImageUrl(String priceCodeImageUrl) {
        this.priceCodeImageUrl = priceCodeImageUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getDiscountTicketAvailable() {
        return discountTicketAvailable;
    }

    public void setDiscountTicketAvailable(String discountTicketAvailable) {
        this.discountTicketAvailable = discountTicketAvailable;
    }

    public String getTotalAvailSeats() {
        return totalAvailSeats;
    }

    public void setTotalAvailSeats(String totalAvailSeats) {
        this.totalAvailSeats = totalAvailSeats;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMinTicketsPerTran() {
        return minTicketsPerTran;
    }

    public void setMinTicketsPerTran(String minTicketsPerTran) {
        this.minTicketsPerTran = minTicketsPerTran;
    }

    public String getMaxContigSeats() {
        return maxContigSeats;
    }

    public void setMaxContigSeats(String maxContigSeats) {
        this.maxContigSeats = maxContigSeats;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * TicketPrice.
     */
    public ArrayList<TicketType> getTicketType() {
        return ticketType;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setTicketType(ArrayList<TicketType> ticketType) {
        this.ticketType = ticketType;
    }

    public String getMaxTicketsPerTran() {
        return maxTicketsPerTran;
    }

    public void setMaxTicketsPerTran(String maxTicketsPerTran) {
        this.maxTicketsPerTran = maxTicketsPerTran;
    }

    public String getParentPriceCode() {
        return parentPriceCode;
    }

    public void setParentPriceCode(String parentPriceCode) {
        this.parentPriceCode = parentPriceCode;
    }

    public String getPriceCodeDescription() {
        return priceCodeDescription;
    }

    public void setPriceCodeDescription(String priceCodeDescription) {
        this.priceCodeDescription = priceCodeDescription;
    }


    /**
     * The price is text such as "25.00" and must be parsed, for example with new BigDecimal,
     * before any arithmetic; it is null when never set.
     */
    public String getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(String fullPrice) {
        this.fullPrice = fullPrice;
    }
}
