/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.beacon;

import android.content.Context;

public class BeaconSupport {
    public BeaconSupport(Context context) {
    }
}

