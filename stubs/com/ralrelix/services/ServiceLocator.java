/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.services;

import com.ralrelix.internal.beacons.settings.BeaconSettings;
import com.ralrelix.proximity.core.service.transmitter.TransmitterService;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    public final TransmitterService transmitterService = new TransmitterService();
    public final BeaconSettings beaconSettings = new BeaconSettings();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }
}

