/*
 * Bundles an event's date, id, title and image string with a nested EcommerceTransferValueRequest
 * into one Serializable object that callers fill field by field through setters.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTransferRequest implements Serializable {
    private String eventDate;
    private String eventId;
    private String eventImage1;
    private String eventTitle;
    /**
     * Held by reference, so changes to the nested object after setTransferValue show through this
     * request; serializing the request also serializes this value, so its class must be
     * Serializable unless the field is null.
     */
    private EcommerceTransferValueRequest transferValue;

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventImage1() {
        return eventImage1;
    }

    public void setEventImage1(String eventImage1) {
        this.eventImage1 = eventImage1;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public EcommerceTransferValueRequest getTransferValue() {
        return transferValue;
    }

    public void setTransferValue(EcommerceTransferValueRequest transferValue) {
        this.transferValue = transferValue;
    }
}
