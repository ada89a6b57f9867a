// Stand-in for com.zappar.ZapparEmbed (the AR embed SDK is not served). This host has no camera
// AR, so the device is reported as not compatible.
package com.zappar;

import android.app.Activity;
import android.content.Context;

public final class ZapparEmbed {

    private ZapparEmbed() {
    }

    public static boolean isCompatible(Context context) {
        return false;
    }

    public static Class<? extends Activity> getZapcodeClassForIntent() {
        // Plain Activity, not the SDK's scanning activity.
        return Activity.class;
    }
}
