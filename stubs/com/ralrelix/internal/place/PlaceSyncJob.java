/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.place;

import com.ralrelix.android.jobs.Job;

public class PlaceSyncJob extends Job {
    public PlaceSyncJob(Object... dependencies) {
        super("PlaceSyncJob");
    }
}

