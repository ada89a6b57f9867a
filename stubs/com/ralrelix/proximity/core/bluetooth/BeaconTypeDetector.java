/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.bluetooth;

public class BeaconTypeDetector {
    public enum BeaconType {
        GIMBAL,
        IBEACON,
        EDDYSTONE
    }
}

