/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.logging;

public final class GimbalLoggerFactory {
    private GimbalLoggerFactory() {
    }

    public static GimbalLogger getLogger(String name) {
        return new GimbalLogger(name);
    }
}

