/*
 * Resolves a sighting from local caches alone. The payload becomes a lookup key, the singleton
 * identifier store maps that key to a transmitter identifier, and the transmitter store maps the
 * identifier to a cached transmitter. On a hit, it records the payload for that identifier and
 * applies a stored data mask when one exists. It then copies battery and temperature onto the
 * transmitter and hands the sighting and transmitter to the handler. The identifier and
 * transmitter entries it reads are written by RemoteResolver when a remote response carries lookup
 * keys.
 */
package com.ralrelix.proximity.core.sighting.resolver;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingHandler;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.Map;

public class LookupResolver implements Resolver {
    private static final com.ralrelix.logging.Logger LOG = com.ralrelix.logging.LoggerFactory.getLogger(LookupResolver.class
            .getSimpleName());

    private SightingHandler sightingHandler;
    private com.ralrelix.proximity.core.cache.TransmitterStore transmitterStore;
    private com.ralrelix.proximity.core.cache.DataMaskStore maskStore;
    /**
     * Shared with the caller: it maps a transmitter identifier to the payload last seen for it.
     */
    private Map<String, String> identifierPayloads;
    private com.ralrelix.proximity.core.sighting.masking.MaskedDataUpdater maskedDataUpdater;

    public LookupResolver(SightingHandler sightingHandler,
                          com.ralrelix.proximity.core.cache.TransmitterStore transmitterStore,
                          Map<String, String> identifierPayloads,
                          com.ralrelix.proximity.core.cache.DataMaskStore maskStore) {
        this.transmitterStore = transmitterStore;
        this.sightingHandler = sightingHandler;
        this.identifierPayloads = identifierPayloads;
        this.maskStore = maskStore;
        // The updater is always the default implementation and cannot be passed in.
        this.maskedDataUpdater = new com.ralrelix.proximity.core.sighting.masking.DefaultMaskedDataUpdater();

    }

    @Override
    public final boolean resolve(Sighting sighting, String serviceUUID) {

        String lookupKey = com.ralrelix.proximity.util.PayloadUtils.toLookupKey(sighting.getPayload());

        com.ralrelix.proximity.core.cache.IdentifierStore identifierStore = com.ralrelix.proximity.core.cache.IdentifierStore.getInstance();
        String idPayload = identifierStore.cache.get(com.ralrelix.proximity.core.cache.IdentifierStore.toKey(lookupKey), String.class);
        // A miss at either lookup leaves the transmitter null, and the method returns false so
        // that the chain goes on to the remote step.
        TransmitterInternal transmitter = this.transmitterStore.cache.get(idPayload, TransmitterInternal.class);
        if (transmitter != null) {

            // A later hit for the same identifier overwrites this entry, so only the most recent
            // payload is kept.
            identifierPayloads.put(transmitter.getIdentifier(), sighting.getPayload());

            byte[] maskedData = maskStore.getMask(lookupKey);
            byte[] currMaskedData = sighting.getGen4MaskedData();


            // The update needs both values: a missing stored mask, or a sighting without masked
            // data, skips it and leaves the sighting as received.
            if (currMaskedData != null && maskedData != null) {
                maskedDataUpdater.update(sighting, maskedData);
            }
            // These are read after the optional mask update above, so they come from the sighting
            // as it stands after that step.
            transmitter.setTemperature(sighting.getTemperature());
            transmitter.setBattery(sighting.getBatteryLevel());
            transmitter.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);
            // Returning true after the hand-off stops the chain, so a cache hit never triggers a
            // service request.
            sightingHandler.handle(sighting, transmitter);
            return true;
        }

        return false;
    }
}
