/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.sighting.masking;

import com.ralrelix.proximity.core.sighting.Sighting;

public class DefaultMaskedDataUpdater implements MaskedDataUpdater {
    @Override
    public void update(Sighting sighting, byte[] mask) {
    }
}

