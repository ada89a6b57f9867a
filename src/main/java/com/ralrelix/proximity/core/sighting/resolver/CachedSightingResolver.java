/*
 * Resolves a sighting only when the shared sighting tracker already holds it, tracking it again to
 * refresh that entry; otherwise it returns false so that the next strategy is tried.
 */
package com.ralrelix.proximity.core.sighting.resolver;

import com.ralrelix.proximity.core.sighting.Sighting;

public class CachedSightingResolver implements Resolver {
    private static final com.ralrelix.logging.Logger LOG = com.ralrelix.logging.LoggerFactory.getLogger(CachedSightingResolver.class.getName());
    private com.ralrelix.proximity.core.cache.SightingTracker sightingTracker;

    public CachedSightingResolver(com.ralrelix.proximity.core.cache.SightingTracker sightingTracker) {
        this.sightingTracker = sightingTracker;
    }

    @Override
    public final boolean resolve(Sighting sighting, String serviceUUID) {
        // A tracked sighting returns true here, which in ResolverChain stops the later strategies
        // from handling it again.
        if (sightingTracker.isTracked(sighting)) {
            sighting.getPayload();
            //Refresh the tracked sighting
            sightingTracker.track(sighting);
            return true;
        } else {
            return false;
        }
    }
}
