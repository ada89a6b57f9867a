/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.sighting.masking;

import com.ralrelix.proximity.core.sighting.Sighting;

public interface MaskedDataUpdater {
    void update(Sighting sighting, byte[] mask);
}

