/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.cache;

public class TransmitterStore {
    public final Cache cache = new Cache();
}

