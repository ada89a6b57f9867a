/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service;

import android.content.Context;

import com.zalsavo.faar.beacons.BeaconManager;
import com.zalsavo.faar.beacons.BeaconSyncBridge;
import com.zalsavo.faar.service.beacon.BeaconHandler;
import com.zalsavo.faar.service.beacon.scan.impl.ScanServiceImpl;
import com.zalsavo.faar.service.cache.privateapi.PrivateApiCache;
import com.zalsavo.faar.service.display.ScreenStateTracker;
import com.zalsavo.faar.service.location.LocationEventRouter;
import com.zalsavo.faar.service.location.LocationService;
import com.zalsavo.faar.service.location.sensors.ScreenSensor;
import com.zalsavo.faar.service.location.sensors.SensorStateStore;

/** Holds the running parts of the proximity service. */
public class ServiceHost {
    public static Context context;
    public static ServiceHost instance;
    public final PrivateApiCache apiCache = new PrivateApiCache();
    public final Object eventStore = new Object();
    public BeaconHandler beaconHandler;
    public ScanServiceImpl scanService;
    public ScreenSensor screenSensor;
    public ScreenStateTracker screenStateTracker;
    public LocationService locationService;
    public SensorStateStore sensorStateStore;
    public LocationEventRouter eventRouter;
    public BeaconManager beaconManager;
    public BeaconSyncBridge beaconSyncBridge;
}

