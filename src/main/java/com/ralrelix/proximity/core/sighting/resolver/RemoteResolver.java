/*
 * Resolves unseen sightings through the transmitter service. resolve tracks the sighting, sends a
 * request and returns true without waiting for the outcome. A successful reply is handled, then
 * the same request is refreshed and that reply is handled the same way; either failure goes to
 * onUnknownSighting. handleResponse builds a transmitter and stores its lookup keys, masks and
 * identifier in shared caches so LookupResolver can resolve later sightings locally. It forwards a
 * sighting to the handler only when one is still tracked under the first hashed lookup key, and it
 * removes that entry.
 */
package com.ralrelix.proximity.core.sighting.resolver;

import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingHandler;
import com.ralrelix.proximity.impl.PlaceInternal;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.ArrayList;
import java.util.List;

public class RemoteResolver implements Resolver {
    private static final com.ralrelix.logging.Logger LOG = com.ralrelix.logging.LoggerFactory.getLogger(RemoteResolver.class.getName());
    private static final com.ralrelix.logging.FormattingLogger PLACES_LOG = com.ralrelix.logging.FormattingLoggerFactory.getLogger(RemoteResolver.class.getName());
    private com.ralrelix.proximity.core.cache.SightingTracker sightingTracker;
    private com.ralrelix.proximity.core.cache.TransmitterStore transmitterStore;
    private SightingHandler sightingHandler;
    com.ralrelix.proximity.core.service.transmitter.TransmitterService transmitterService;
    private com.ralrelix.internal.places.PlacesService placesService;
    private com.ralrelix.internal.beacons.settings.BeaconSettings beaconSettings;
    private com.ralrelix.proximity.core.cache.DataMaskStore dataMasks;
    private com.ralrelix.proximity.core.sighting.masking.MaskedDataUpdater maskedDataUpdater;

    public RemoteResolver(SightingHandler sightingHandler,
                          com.ralrelix.proximity.core.cache.TransmitterStore transmitterStore,
                          com.ralrelix.proximity.core.cache.SightingTracker sightingTracker,
                          com.ralrelix.proximity.core.service.transmitter.TransmitterService transmitterService,
                          com.ralrelix.internal.places.PlacesService placesService,
                          com.ralrelix.internal.beacons.settings.BeaconSettings beaconSettings,
                          com.ralrelix.proximity.core.cache.DataMaskStore dataMasks) {
        this.sightingTracker = sightingTracker;
        this.transmitterStore = transmitterStore;
        this.sightingHandler = sightingHandler;
        this.transmitterService = transmitterService;
        this.placesService = placesService;
        this.beaconSettings = beaconSettings;
        this.dataMasks = dataMasks;
        this.maskedDataUpdater = new com.ralrelix.proximity.core.sighting.masking.DefaultMaskedDataUpdater();
    }

    @Override
    public final boolean resolve(final Sighting sighting, final String serviceUUID) {
        //See if we have seen this sighting before. If so, do nothing.

        if (!sightingTracker.isTracked(sighting)) {
            sighting.getPayload();
            // The sighting is tracked before the request is sent, so repeats count as seen while
            // the request is pending; handleResponse later looks for a tracked sighting under the
            // first hashed lookup key.
            sightingTracker.track(sighting);


            final ResolveTransmittersRequest request = new ResolveTransmittersRequest();
            request.setPayload(sighting.getPayload());
            request.setReceiverUuid(serviceUUID);
            // handleResponse reads battery, temperature and payload from the response's sighting,
            // not from this local variable.
            request.setSighting(sighting);

            // The service's answer only reaches the callbacks; true below is returned whether or
            // not the service later succeeds.
            transmitterService.resolve(request, new com.ralrelix.proximity.Callback() {
                @Override
                public final void onSuccess(Object object) {
                    ResolveTransmittersResponse rtr = (ResolveTransmittersResponse) object;
                    handleResponse(rtr);
                    // The refresh is nested in the first success, so it runs only after a
                    // successful resolve. Its response goes through handleResponse again, which
                    // rewrites the cache entries with the refreshed data.
                    transmitterService.refresh(request, new com.ralrelix.proximity.Callback() {
                        @Override
                        public final void onSuccess(Object object) {
                            ResolveTransmittersResponse resolveTransmittersResponse = (ResolveTransmittersResponse) object;
                            handleResponse(resolveTransmittersResponse);
                        }

                        @Override
                        public final void onFailure(int errorCode, String errorMessage) {
                            // A failed refresh is reported like a failed resolve, even though the
                            // first response has already been handled.
                            onUnknownSighting(errorCode, errorMessage);
                        }
                    });
                }

                @Override
                public final void onFailure(int errorCode, String errorMessage) {
                    onUnknownSighting(errorCode, errorMessage);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * synchronized serialises calls from the resolve and refresh callbacks, so that one call's
     * check and removal of the tracked sighting cannot interleave with another's.
     */
    final synchronized void handleResponse(ResolveTransmittersResponse rtr) {

        // A new transmitter is built for each response rather than updating a cached one;
        // attachLookupKeys then puts it into the transmitter store under its identifier.
        TransmitterInternal transmitter = new TransmitterInternal();
        transmitter.setIdentifier(rtr.getUuid());
        transmitter.setUuid(rtr.getExternalUuid());
        transmitter.setName(rtr.getName());
        transmitter.setOwnerId(rtr.getOwnerId());
        transmitter.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);
        transmitter.setBattery(rtr.getSighting().getBatteryLevel());
        transmitter.setTemperature(rtr.getSighting().getTemperature());

        List<PlaceInternal> places = new ArrayList<PlaceInternal>();

        // A null place list leaves the transmitter with no places.
        if (rtr.getPlaces() != null)
        for (ProtocolPlace protocolPlace : rtr.getPlaces()) {

            PlaceInternal place = new PlaceInternal();
            place.setId(protocolPlace.getId());
            place.setUuid(protocolPlace.getUuid());
            place.setName(protocolPlace.getName());
            // Places without beacon settings keep whatever RSSI and departure values PlaceInternal
            // starts with.
            if (protocolPlace.getBeaconSettings() != null) {
                place.setArrivalRssi(protocolPlace.getBeaconSettings().getArrivalRssi());
                place.setDepartureRssi(protocolPlace.getBeaconSettings().getDepartureRssi());
                place.setDepartureInterval(protocolPlace.getBeaconSettings().getDepartureInterval());
                place.setBackgroundDepartureInterval(protocolPlace.getBeaconSettings().getDepartureInterval());
            }
            places.add(place);
        }
        transmitter.setPlaces(places);

        String payload = rtr.getSighting().getPayload();
        String id = transmitter.getIdentifier();
        String name = transmitter.getName();
        // Without lookup keys, the transmitter built above is neither cached nor handled, so
        // LookupResolver cannot resolve later sightings of it.
        if (rtr.getLookupKeys() == null || rtr.getLookupKeys().isEmpty()) {
            return;
        } else {
            attachLookupKeys(rtr, transmitter);
            // Only the first lookup key is checked for a waiting sighting; for example, with keys
            // [k0, k1] only hash(k0) is looked up in the tracker cache.
            String lastPayload = com.ralrelix.proximity.core.cache.KeyHasher.hash(rtr.getLookupKeys().get(0));
            Sighting lastSighting = sightingTracker.cache.get(lastPayload, Sighting.class);

            Sighting localSighting = rtr.getSighting();

            if (lastSighting != null) {
                localSighting.getPayload();
                // The entry is removed before handling, so a second response, such as the refresh,
                // finds no entry and does not forward the sighting again unless it was tracked
                // again in the meantime.
                sightingTracker.cache.remove(lastPayload);
                List<ProtocolPlace> protocolPlaces = rtr.getPlaces();

                if (protocolPlaces != null) {
                    rtr.getName();
                    Integer.valueOf(protocolPlaces.size());
                    // A failure to update places is logged and swallowed, so the sighting is still
                    // handed off below.
                    try {
                        placesService.updatePlaces(rtr.getUuid(), protocolPlaces);
                    } catch (Exception e) {
                        PLACES_LOG.error("Unable to update places", e);
                    }
                }

                // The mask is looked up under the tracker key. When one is found, the tracked
                // sighting is updated and its battery and temperature replace the values copied
                // from the response at the top.
                byte[] mask = dataMasks.getMask(lastPayload);
                if (mask != null) {
                    maskedDataUpdater.update(lastSighting, mask);
                    transmitter.setBattery(lastSighting.getBatteryLevel());
                    transmitter.setTemperature(lastSighting.getTemperature());
                }
                // The sighting held in the tracker cache is handed off, not the response's
                // sighting.
                sightingHandler.handle(lastSighting, transmitter);
            } else {
                localSighting.getPayload();
            }
        }
    }

    /**
     * Pairs lookup keys with data masks by index; keys beyond the end of the mask list get no
     * mask. For example, 3 keys and 1 mask store a mask only for index 0. Each key is mapped to
     * the transmitter identifier in the identifier store, and the transmitter is stored under that
     * identifier.
     */
    private void attachLookupKeys(ResolveTransmittersResponse rtr, TransmitterInternal transmitter){
        //add lookup keys
        int idLength = rtr.getLookupKeys().size();
        int dataMaskLength = rtr.getDataMasks().size();
        for (int i = 0; i < idLength; i++) {
            String hashedKey = com.ralrelix.proximity.core.cache.KeyHasher.hash(rtr.getLookupKeys().get(i));
            if (dataMaskLength > i) {
                String mask = rtr.getDataMasks().get(i);
                dataMasks.cache.put(com.ralrelix.proximity.core.cache.KeyHasher.hash(hashedKey), mask);
            }
            //map the lookup key to the identifier and add transmitter to transmitter store
            com.ralrelix.proximity.core.cache.IdentifierStore.getInstance().cache.put(com.ralrelix.proximity.core.cache.IdentifierStore.toKey(hashedKey), transmitter.getIdentifier());
            transmitterStore.cache.put(transmitter.getIdentifier(), transmitter);
        }
    }

    /**
     * The unknown-beacon line is logged only when beacon settings are enabled and unknown-beacon
     * logging is on; it does not include the error code or message.
     */
    private synchronized void onUnknownSighting(int errorCode, String errorMessage) {
        Integer.valueOf(errorCode);

        if (beaconSettings.enabled && beaconSettings.logUnknownBeacons) {
            com.ralrelix.internal.beacons.settings.BeaconSettings.LOG.log("Sighted unknown Gimbal beacon");
        }
    }
}
