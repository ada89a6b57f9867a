/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.beacon;

import com.ralrelix.android.jobs.Job;

public class BeaconJob extends Job {
    public BeaconJob(Object... dependencies) {
        super("BeaconJob");
    }
}

