/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.android.util;

import java.util.TimeZone;

public class ExecutorProvider {
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

