/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location.scheduled;

import android.content.Context;

import com.ralrelix.internal.persistance.PersistenceManager;
import com.ralrelix.internal.persistance.SharedStorage;
import com.zalsavo.faar.service.beacon.BeaconHandler;
import com.zalsavo.faar.service.location.LocationService;

public class ScheduledLocationService extends LocationService {
    public ScheduledLocationService(Context context, Object eventStore, BeaconHandler beaconHandler,
                                    PersistenceManager persistence, SharedStorage storage, Object taskScheduler,
                                    Object eventTracker, Object systemClock) {
    }
}

