/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.notification;

import com.ralrelix.android.jobs.Job;

public class NotificationSyncJob extends Job {
    public NotificationSyncJob(Object... dependencies) {
        super("NotificationSyncJob");
    }
}

