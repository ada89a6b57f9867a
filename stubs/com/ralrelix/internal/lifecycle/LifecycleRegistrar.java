/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.lifecycle;

import android.app.Application;

public final class LifecycleRegistrar {
    private LifecycleRegistrar() {
    }

    public static void register(Application application) {
    }
}

