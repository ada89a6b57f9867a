/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location;

import com.zalsavo.faar.service.beacon.BeaconHandlerImpl;

import java.util.ArrayList;
import java.util.List;

public class LocationEventRouter {
    private final List<BeaconHandlerImpl> beaconHandlers = new ArrayList<>();

    public void addBeaconHandler(BeaconHandlerImpl handler) {
        beaconHandlers.add(handler);
    }
}

