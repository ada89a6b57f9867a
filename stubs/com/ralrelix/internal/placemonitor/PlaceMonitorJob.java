/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.placemonitor;

import com.ralrelix.android.jobs.Job;

public class PlaceMonitorJob extends Job {
    public PlaceMonitorJob(Object... dependencies) {
        super("PlaceMonitorJob");
    }
}

