/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.logging;

public final class DebugLoggerFactory {
    private DebugLoggerFactory() {
    }

    public static DebugLogger getLogger(String name) {
        return new DebugLogger(name);
    }
}

