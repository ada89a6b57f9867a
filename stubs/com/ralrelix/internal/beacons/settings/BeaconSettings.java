/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.beacons.settings;

import com.ralrelix.logging.Logger;
import com.ralrelix.logging.LoggerFactory;

public class BeaconSettings {
    public static final Logger LOG = LoggerFactory.getLogger(BeaconSettings.class.getName());
    public boolean enabled;
    public boolean logUnknownBeacons;
}

