/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.activity.tracking;

import android.app.Application;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {
    private final List<Object> listeners = new ArrayList<>();

    public static ActivityTracker create(Application application, Handler handler) {
        return new ActivityTracker();
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }
}

