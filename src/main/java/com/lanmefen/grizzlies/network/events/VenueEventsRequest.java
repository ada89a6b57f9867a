/*
 * Builds the event-list address for one venue from an app id and a venue id, and has the answer
 * parsed as VenueEventResponse.
 */
package com.lanmefen.grizzlies.network.events;

import com.lanmefen.grizzlies.model.venue.VenueEventResponse;
import java.util.Locale;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * All events of one venue of the app (the calendar).
 */
public class VenueEventsRequest extends BaseNetworkRequest {

    private final String appId;
    private final String venueId;

    public VenueEventsRequest(String appId, String venueId) {
        this.appId = appId;
        this.venueId = venueId;
    }

    @Override
    public String getURL() {
        // Both ids are stored as strings and parsed to int each time the address is built. A
        // non-numeric or out-of-range id therefore throws NumberFormatException here, not in the
        // constructor.
        return String.format(Locale.US, EndPoints.FEDEX_EVENTS_API, Integer.parseInt(appId), Integer.parseInt(venueId));
    }

    @Override
    public Class getDataClass() {
        return VenueEventResponse.class;
    }
}
