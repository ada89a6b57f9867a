/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in: it asks the vendor's Discovery service, which stubs/localserver/DiscoveryServer.java answers. */
package com.dranotix.voltron;

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData;

/** Event lookup of the vendor's Discovery service: asks the service for the event by its id (404 for an unknown one). */
public class Discovery {
    static final String EVENTS = "https://app.dranotix.com/discovery/v2/events/";
    static Discovery instance;
    private final String apiKey;

    public Discovery(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Discovery getInstance() {
        return instance;
    }

    public NetworkCall<DiscoveryEventDetailsData> getEventDetails(String eventId) {
        return new NetworkCall<>(EVENTS + eventId + ".json?apikey=" + apiKey, DiscoveryEventDetailsData.class);
    }
}
