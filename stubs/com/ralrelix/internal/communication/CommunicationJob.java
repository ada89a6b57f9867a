/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.communication;

import com.ralrelix.android.jobs.Job;

public class CommunicationJob extends Job {
    public CommunicationJob(Object... dependencies) {
        super("CommunicationJob");
    }
}

