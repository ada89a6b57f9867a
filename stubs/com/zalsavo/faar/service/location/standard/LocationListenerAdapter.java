/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.location.standard;

import com.zalsavo.faar.service.beacon.scan.impl.ScanServiceImpl;

public class LocationListenerAdapter {
    public LocationListenerAdapter(ScanServiceImpl scanService) {
    }
}

