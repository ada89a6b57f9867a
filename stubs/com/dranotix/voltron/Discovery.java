/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.voltron;

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData;

/** Event lookup of the vendor's service: the service can't be reached here, so every call fails with 503. */
public class Discovery {
    static Discovery instance;
    private final String apiKey;

    public Discovery(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Discovery getInstance() {
        return instance;
    }

    public NetworkCall<DiscoveryEventDetailsData> getEventDetails(String eventId) {
        return new NetworkCall<>(new NetworkFailure(503, "ticketing service not available"));
    }
}
