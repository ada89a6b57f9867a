/*
 * Runs resolution strategies in a fixed order and stops at the first one that returns true: a
 * tracker check for sightings already seen, a match on one fixed service id, a local cache lookup,
 * and finally a remote request. The constructor gives all four the same tracker, transmitter
 * store, identifier-payload map and data-mask singleton. Sharing these lets entries cached by the
 * remote step serve the lookup step later. If no strategy resolves the sighting, an error is
 * logged and false is returned.
 */
package com.ralrelix.proximity.core.sighting.resolver;

import com.ralrelix.internal.ServiceRegistry;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResolverChain implements Resolver {
    private static final com.ralrelix.logging.FormattingLogger LOG = com.ralrelix.logging.FormattingLoggerFactory.getLogger(ResolverChain.class.getSimpleName());
    private com.ralrelix.proximity.core.cache.SightingTracker sightingTracker;
    private com.ralrelix.proximity.core.cache.TransmitterStore transmitterStore;
    private Map<String, String> identifierPayloads;
    private List<Resolver> strategies;

    public ResolverChain(SightingHandler sightingHandler, com.ralrelix.proximity.core.cache.TransmitterStore transmitterStore,
                         com.ralrelix.proximity.core.cache.SightingTracker sightingTracker,
                         Map<String, String> identifierPayloads) {
        this.sightingTracker = sightingTracker;
        this.transmitterStore = transmitterStore;
        this.identifierPayloads = identifierPayloads;
        strategies = new ArrayList<Resolver>();

        // Strategies are tried in this order until one resolves the sighting
        com.ralrelix.proximity.core.cache.DataMaskStore dataMasksStore = com.ralrelix.proximity.core.cache.DataMaskStore.getInstance();
        // The tracker check comes first so a repeated sighting never reaches the remote step, and
        // the lookup comes before the remote step so cached transmitters avoid a service call.
        strategies.add(new CachedSightingResolver(sightingTracker));
        strategies.add(new ServiceIdResolver(sightingHandler));
        strategies.add(new LookupResolver(sightingHandler, this.transmitterStore, this.identifierPayloads, dataMasksStore));
        // The service locator and registry singletons are read once, at construction, so values
        // set on them later are not seen by this resolver.
        strategies.add(new RemoteResolver(sightingHandler,
                this.transmitterStore,
                this.sightingTracker,
                com.ralrelix.services.ServiceLocator.getInstance().transmitterService,
                ServiceRegistry.getInstance().placesService,
                com.ralrelix.services.ServiceLocator.getInstance().beaconSettings,
                dataMasksStore
        ));
    }

    @Override
    public final boolean resolve(Sighting sighting, String serviceUUID) {
        if (strategies != null) {
            if (!strategies.isEmpty()) {
                for (Resolver rs : strategies) {
                    // A false result means this strategy does not apply, and the next one is tried
                    // with the same sighting and service UUID.
                    if (rs.resolve(sighting, serviceUUID)) {
                        return true;
                    }
                }
            }
        }

        // Reached when every strategy returns false; the sighting and service UUID fill the
        // formatting logger's placeholders.
        LOG.error("No resolver strategy resolved sighting [{}] with uuid [{}]", sighting, serviceUUID);
        return false;
    }
}
