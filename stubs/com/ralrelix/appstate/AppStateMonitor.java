/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.appstate;

import android.content.Context;

import com.ralrelix.activity.tracking.ActivityTracker;

public class AppStateMonitor {
    private static AppStateMonitor instance;
    public ActivityTracker activityTracker;
    public final Object lifecycleListener = new Object();
    public final Object foregroundListener = new Object();
    public final Object sessionListener = new Object();

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppStateMonitor();
        }
    }

    public static synchronized AppStateMonitor getInstance() {
        init(null);
        return instance;
    }
}

