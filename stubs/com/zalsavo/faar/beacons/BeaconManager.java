/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.beacons;

import com.ralrelix.internal.ServiceRegistry;
import com.zalsavo.faar.service.ServiceHost;

/** Beacon monitoring: no device here, so it never initializes. */
public class BeaconManager {
    public final Object sightingListener = new Object();

    public BeaconManager(ServiceHost serviceHost, ServiceRegistry registry) {
    }

    public boolean initialize() {
        return false;
    }
}

