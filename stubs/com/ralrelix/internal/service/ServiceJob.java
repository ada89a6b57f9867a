/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.service;

import com.ralrelix.android.jobs.Job;

public class ServiceJob extends Job {
    public ServiceJob(Object... dependencies) {
        super("ServiceJob");
    }
}

