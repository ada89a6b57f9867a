package com.ralrelix.proximity.core.sighting.resolver;

import com.ralrelix.proximity.core.sighting.Sighting;

/**
 * One strategy for resolving a beacon sighting to a known transmitter.
 */
public interface Resolver {

    /**
     * @return true when this strategy handled the sighting
     */
    boolean resolve(Sighting sighting, String serviceUUID);
}
