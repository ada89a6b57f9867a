/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.util;

import java.util.Locale;

public final class PayloadUtils {
    private PayloadUtils() {
    }

    public static String toLookupKey(String payload) {
        return payload == null ? null : payload.toUpperCase(Locale.US);
    }

    /** Upper-case UUID without dashes. */
    public static String formatUuid(String uuid) {
        return uuid.replace("-", "").toUpperCase(Locale.US);
    }
}

