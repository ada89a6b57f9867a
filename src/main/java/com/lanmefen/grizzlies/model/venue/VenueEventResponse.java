/*
 * Wraps the list of venue events in one response object, with a plain getter and setter and no
 * processing.
 */
package com.lanmefen.grizzlies.model.venue;

import java.util.ArrayList;

public class VenueEventResponse
{
    private ArrayList<VenueEvent> eventList;
    public VenueEventResponse()
    {
    }

    public ArrayList<VenueEvent> getEventList()
    {
        return eventList;
    }

    public void setEventList(ArrayList<VenueEvent> eventList)
    {
        this.eventList = eventList;
    }
}
