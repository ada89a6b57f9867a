/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.android.jobs;

public abstract class Job {
    private final String name;

    protected Job(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

