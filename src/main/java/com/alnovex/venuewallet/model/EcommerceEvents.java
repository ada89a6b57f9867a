/*
 * Describes one event for selection: whether it can be selected, its id, title, start and end
 * dates, and one image. The dates are raw Strings, so nothing here orders events or checks that
 * the end comes after the start.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceEvents implements Serializable {
    /**
     * This is a primitive boolean, so an event whose selectable value is never set is treated as
     * not selectable.
     */
    private boolean selectable;
    private String eventId;
    private String eventTitle;
    private String eventStartDate;
    /**
     * Only a single image field, eventImage1, is held, as a String.
     */
    private String eventImage1;
    private String eventEndDate;

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventImage1() {
        return eventImage1;
    }

    public void setEventImage1(String eventImage1) {
        this.eventImage1 = eventImage1;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }
}
