/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.android.jobs;

import com.ralrelix.android.util.ExecutorProvider;
import com.ralrelix.android.util.ServiceContext;

public abstract class AsyncJob extends Job {
    protected final ServiceContext serviceContext;
    protected final ExecutorProvider executorProvider;

    protected AsyncJob(ServiceContext serviceContext, ExecutorProvider executorProvider, String name) {
        super(name);
        this.serviceContext = serviceContext;
        this.executorProvider = executorProvider;
    }

    public abstract void doJob() throws Exception;

    protected long getIntervalMillis() {
        return Long.MAX_VALUE / 2;
    }
}

