/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.logging;

import android.util.Log;

public class DebugLogger {
    private final String name;

    public DebugLogger(String name) {
        this.name = name;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public void log(String message) {
        Log.d(name, message);
    }
}

