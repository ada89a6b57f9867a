/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.location.jobs;

import com.ralrelix.android.jobs.Job;

public class LocationJob extends Job {
    public LocationJob(Object... dependencies) {
        super("LocationJob");
    }
}

