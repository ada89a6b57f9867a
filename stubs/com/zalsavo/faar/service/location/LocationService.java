/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location;

import com.zalsavo.faar.service.location.sensors.SensorBridge;

/** Location monitoring of the vendor SDK: no location events arrive here. */
public abstract class LocationService {
    private final LocationEventSource locationEvents = new LocationEventSource();
    private final SensorBridge sensorBridge = new SensorBridge();
    private final LocationEventRouter eventRouter = new LocationEventRouter();
    private boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public LocationEventSource getLocationEvents() {
        return locationEvents;
    }

    public SensorBridge getSensorBridge() {
        return sensorBridge;
    }

    public LocationEventRouter getEventRouter() {
        return eventRouter;
    }
}

