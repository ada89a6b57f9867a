/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location.sensors;

import android.content.Context;

import com.ralrelix.internal.persistance.PersistenceManager;

public class ScreenSensor {
    private boolean started;

    public ScreenSensor(Context context, PersistenceManager persistence, Object eventTracker) {
    }

    public void start() {
        started = true;
    }
}

