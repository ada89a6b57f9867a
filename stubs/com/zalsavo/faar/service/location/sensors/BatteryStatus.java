/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location.sensors;

public class BatteryStatus {
    private final boolean charging;

    public BatteryStatus(boolean charging) {
        this.charging = charging;
    }

    public boolean isCharging() {
        return charging;
    }
}

