/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.monitoring.jobs;

import com.ralrelix.android.jobs.Job;

public class MonitorJob extends Job {
    public MonitorJob(Object... dependencies) {
        super("MonitorJob");
    }
}

