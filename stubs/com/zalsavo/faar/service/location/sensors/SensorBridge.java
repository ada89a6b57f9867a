/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location.sensors;

import com.zalsavo.faar.service.location.LocationEventRouter;

public class SensorBridge {
    private LocationEventRouter eventRouter;

    public void setEventRouter(LocationEventRouter eventRouter) {
        this.eventRouter = eventRouter;
    }
}

