/*
 * Robolectric shadows that make Play services report itself available and return a fixed
 * advertising id, so code that checks for Play services runs its normal path.
 */
package com.alnovex.initv2;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services answer as on a device that has them: available, with an advertising id.
 */
public final class PlayServicesShadows {
    private PlayServicesShadows() {
    }

    @Implements(GoogleApiAvailability.class)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // 0 is ConnectionResult.SUCCESS, meaning Play services is present and usable.
            return 0;
        }
    }

    @Implements(AdvertisingIdClient.class)
    public static class AdId {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // The false argument means limit-ad-tracking is off, so the id can be used.
            return new AdvertisingIdClient.Info("ad-id-1", false);
        }
    }
}
