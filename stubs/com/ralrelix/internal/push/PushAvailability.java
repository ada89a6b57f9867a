/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.push;

public final class PushAvailability {
    public static Boolean available;

    private PushAvailability() {
    }
}

