/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.location.established;

import com.ralrelix.android.jobs.Job;

public class EstablishedLocationJob extends Job {
    public EstablishedLocationJob(Object... dependencies) {
        super("EstablishedLocationJob");
    }
}

