/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.beacons;

import com.ralrelix.android.jobs.JobScheduler;
import com.ralrelix.internal.persistance.PersistenceManager;

public class BeaconSyncBridge {
    public final BeaconManager beaconManager;
    private boolean started;

    public BeaconSyncBridge(BeaconManager beaconManager, JobScheduler jobScheduler, PersistenceManager persistence) {
        this.beaconManager = beaconManager;
    }

    public void start() {
        started = true;
    }
}

