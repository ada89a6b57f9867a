/*
 * Builds the arena's home-events address ending in today's date, and lets the base request parse
 * the answer as VenueEventResponse.
 */
package com.lanmefen.grizzlies.network.events;

import com.lanmefen.grizzlies.model.venue.VenueEventResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * The arena's coming events, from today on, for its home screen.
 */
public class FedExHomeEventsRequest extends BaseNetworkRequest {

    @Override
    public String getURL() {
        // The date is taken on every call in the device's default time zone and formatted with
        // Locale.US, so the address changes at local midnight.
        return EndPoints.VENUE_FEDEX_HOME_EVENTS_API + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Override
    public Class getDataClass() {
        return VenueEventResponse.class;
    }
}
