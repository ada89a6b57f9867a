/*
 * Mutable holder for one ticket purchase line. It carries an item code and quantity; optional
 * referral, associated-customer, will-call, note, season and priority strings; and lists of chosen
 * seats and tags. Every field starts unset (null strings and lists, quantity 0) until its setter
 * runs. No setter checks its input, so a caller building a request must fill in whatever the
 * receiver needs.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpBuyTicketsSelectedSeatsInfo {
    private String itemCode;
    /**
     * Nothing links quantity to the seats list; a quantity of 3 with two seat entries is stored as
     * given.
     */
    private int quantity;
    private String referralSource;
    private String referralData;
    private String associatedCustomer;
    private String willCallCustomer;
    private String note;
    private String seasonCode;
    private String itemPriority;
    /**
     * setSeats keeps the caller's list itself and getSeats returns that same list. Later changes
     * to it by either side show through this object. The tags list below behaves the same way.
     */
    private ArrayList<EmvenueTPSelectedSeats> seats;
    private ArrayList<String> tags;

    public String getSeasonCode() {
        return seasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReferralSource() {
        return referralSource;
    }

    public void setReferralSource(String referralSource) {
        this.referralSource = referralSource;
    }

    public String getReferralData() {
        return referralData;
    }

    public void setReferralData(String referralData) {
        this.referralData = referralData;
    }

    public String getAssociatedCustomer() {
        return associatedCustomer;
    }

    public void setAssociatedCustomer(String associatedCustomer) {
        this.associatedCustomer = associatedCustomer;
    }

    public String getWillCallCustomer() {
        return willCallCustomer;
    }

    public void setWillCallCustomer(String willCallCustomer) {
        this.willCallCustomer = willCallCustomer;
    }

    public String getItemPriority() {
        return itemPriority;
    }

    public void setItemPriority(String itemPriority) {
        this.itemPriority = itemPriority;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<EmvenueTPSelectedSeats> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<EmvenueTPSelectedSeats> seats) {
        this.seats = seats;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
