/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service.beacon.scan.impl;

/** BLE scanning: there is no device here, so nothing is scanned. */
public class ScanServiceImpl {
    public ScanServiceImpl(Transport transport) {
    }
}

