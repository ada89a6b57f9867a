/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.sighting;

import com.ralrelix.proximity.impl.TransmitterInternal;

public interface SightingHandler {
    void handle(Sighting sighting, TransmitterInternal transmitter);
}

