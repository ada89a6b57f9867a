/*
 * Records one past transfer: the recipient email, whether it was accepted, its id, the amount, the
 * transfer date and the related event's start date.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomTransferHistoryResponse implements Serializable {
    private String email;
    /**
     * This is a primitive boolean, so a record whose accepted value was never set reports false,
     * the same as one explicitly set to false.
     */
    private boolean accepted;
    private String id;
    private String amount;
    /**
     * date and eventStartDate are separate Strings, and neither is parsed here.
     */
    private String date;
    private String eventStartDate;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }
}
