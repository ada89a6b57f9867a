/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location;

import android.os.Build;

public class LocationServiceFactory {
    public final PushAvailabilityCheck pushAvailability = new PushAvailabilityCheck();
    public final BuildInfo buildInfo = new BuildInfo();

    public LocationServiceFactory(Object platformConfig, Object locationSettings) {
    }

    public static class PushAvailabilityCheck {
        /** No push service here. */
        public boolean isAvailable() {
            return false;
        }
    }

    public static class BuildInfo {
        public final int sdkInt = Build.VERSION.SDK_INT;
    }
}

