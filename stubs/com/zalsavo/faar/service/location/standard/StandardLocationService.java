/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location.standard;

import android.content.Context;

import com.ralrelix.internal.persistance.PersistenceManager;
import com.ralrelix.internal.persistance.SharedStorage;
import com.zalsavo.faar.service.beacon.BeaconHandler;
import com.zalsavo.faar.service.beacon.scan.impl.ScanServiceImpl;
import com.zalsavo.faar.service.display.ScreenStateTracker;
import com.zalsavo.faar.service.location.LocationService;

public class StandardLocationService extends LocationService {
    public StandardLocationService(Context context, Object eventStore, ScanServiceImpl scanService,
                                   BeaconHandler beaconHandler, ScreenStateTracker screenStateTracker,
                                   PersistenceManager persistence, SharedStorage storage, Object taskScheduler,
                                   Object eventTracker, Object systemClock) {
    }
}

