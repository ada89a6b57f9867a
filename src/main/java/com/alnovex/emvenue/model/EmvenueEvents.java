/*
 * Serializable event record with a venue, title, descriptions, image, tags and a calendar flag,
 * plus an external id that can only be read. Values are stored and returned as given, so nested
 * objects and lists are shared by reference with whoever set them.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueEvents implements Serializable {

    private EmvenueVenue venue;
    /**
     * Start and end dates are Strings kept exactly as set; nothing here parses them or orders
     * them.
     */
    private String eventStartDate;
    private String eventId;
    /**
     * A primitive, so an event reads as not added until setAddedToCalendar(true) is called.
     */
    private boolean addedToCalendar;
    private String eventTitle;
    private String eventEndDate;
    private String eventShortDescription;
    /**
     * The tag list is returned by reference, so removing a tag through getTags changes this event;
     * it is null until set.
     */
    private ArrayList<EmvenueEventTag> tags;
    /**
     * Stores HTML markup as a plain String; nothing here escapes or strips it.
     */
    private String eventDescriptionHTML;
    private String eventImage1;

    public EmvenueVenue getVenue() {
        return venue;
    }

    public void setVenue(EmvenueVenue venue) {
        this.venue = venue;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean isAddedToCalendar() {
        return addedToCalendar;
    }

    public void setAddedToCalendar(boolean addedToCalendar) {
        this.addedToCalendar = addedToCalendar;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventShortDescription() {
        return eventShortDescription;
    }

    public void setEventShortDescription(String eventShortDescription) {
        this.eventShortDescription = eventShortDescription;
    }

    public ArrayList<EmvenueEventTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<EmvenueEventTag> tags) {
        this.tags = tags;
    }

    public String getEventDescriptionHTML() {
        return eventDescriptionHTML;
    }

    public void setEventDescriptionHTML(String eventDescriptionHTML) {
        this.eventDescriptionHTML = eventDescriptionHTML;
    }

    public String getEventImage1() {
        return eventImage1;
    }

    public void setEventImage1(String eventImage1) {
        this.eventImage1 = eventImage1;
    }

    // the event's id at the external ticketing system (the maps module finds an event's outdoor map by it)
    private String externalEventId1;

    /**
     * Has no setter in this class, so a new instance returns null until something writes the field
     * directly.
     */
    public String getExternalEventId1() {
        return externalEventId1;
    }
}
