/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.beacon;

import com.ralrelix.internal.beacons.settings.BeaconSettings;
import com.ralrelix.internal.rest.context.RestClientFactory;
import com.ralrelix.internal.rest.context.RestEndpoint;
import com.zalsavo.faar.protocol.PlaceBubble;
import com.zalsavo.faar.service.cache.privateapi.PrivateApiCache;
import com.zalsavo.faar.service.data.SightingProcessor;
import com.zalsavo.faar.service.location.LocationEventRouter;
import com.zalsavo.faar.service.location.cache.PresenceCache;

public class BeaconHandlerImpl implements BeaconHandler {
    public LocationEventRouter eventRouter;
    private Object sightingListener;

    public BeaconHandlerImpl(RestClientFactory restFactory, BeaconSupport beaconSupport, SightingAggregator aggregator,
                             BeaconSettings beaconSettings, PresenceCache presenceCache, RestEndpoint<PlaceBubble> placeBubbles,
                             PrivateApiCache apiCache, SightingProcessor sightingProcessor) {
    }

    @Override
    public void setSightingListener(Object listener) {
        sightingListener = listener;
    }
}

