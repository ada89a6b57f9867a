/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.display;

import com.zalsavo.faar.service.location.sensors.ScreenSensor;

public class ScreenStateTracker {
    public ScreenStateTracker(ScreenSensor screenSensor) {
    }
}

