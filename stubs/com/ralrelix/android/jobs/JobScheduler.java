/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.android.jobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the scheduled jobs; nothing runs them here. */
public class JobScheduler {
    private final List<Job> jobs = new ArrayList<>();

    public synchronized void schedule(Job[] toSchedule) {
        jobs.addAll(Arrays.asList(toSchedule));
    }

    public synchronized List<Job> getJobs() {
        return new ArrayList<>(jobs);
    }
}

