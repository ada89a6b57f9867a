/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.cache;

import com.ralrelix.proximity.core.sighting.Sighting;

public class SightingTracker {
    public final Cache cache = new Cache();

    public boolean isTracked(Sighting sighting) {
        return cache.get(KeyHasher.hash(sighting.getPayload()), Sighting.class) != null;
    }

    public void track(Sighting sighting) {
        cache.put(KeyHasher.hash(sighting.getPayload()), sighting);
    }
}

