/*
 * Requests the second team's coming livestream events by formatting its account id into the
 * livestream endpoint and parsing the body as a livestream response.
 */
package com.lanmefen.grizzlies.network.livestream;

import com.lanmefen.grizzlies.model.livestream.LivestreamResponse;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * The second team's coming livestream events.
 */
public class LivestreamUpcomingEventsRequest extends BaseNetworkRequest {

    /** The second team's account on the livestream service. */
    private static final String ACCOUNT_ID = "ACCOUNT_ID";

    @Override
    public String getURL() {
        // The only input is the fixed account, so every instance builds the same URL.
        return String.format(EndPoints.LIVESTREAM_UPCOMING_EVENTS_API, ACCOUNT_ID);
    }

    @Override
    public Class getDataClass() {
        return LivestreamResponse.class;
    }
}
