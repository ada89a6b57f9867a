/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.beacon.scan.impl;

import android.content.Context;

public class Transport {
    public Transport(Context context) {
    }
}

