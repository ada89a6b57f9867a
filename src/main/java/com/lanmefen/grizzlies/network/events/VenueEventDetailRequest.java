/*
 * Builds a single event's address from the app id and the given event id, and has the answer
 * parsed as one VenueEvent.
 */
package com.lanmefen.grizzlies.network.events;

import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import java.util.Locale;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * One venue event by its id.
 */
public class VenueEventDetailRequest extends BaseNetworkRequest {

    private final String eventId;

    public VenueEventDetailRequest(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String getURL() {
        // BuildConfig.APP_ID must be numeric, or Integer.parseInt throws NumberFormatException
        // while the address is built; eventId is inserted exactly as given.
        return String.format(Locale.US, EndPoints.VENUE_EVENT_DETAIL_API, Integer.parseInt(BuildConfig.APP_ID), eventId);
    }

    @Override
    public Class getDataClass() {
        return VenueEvent.class;
    }
}
