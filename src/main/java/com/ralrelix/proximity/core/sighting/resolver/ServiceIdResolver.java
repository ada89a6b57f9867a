/*
 * Resolves sightings whose service id matches one fixed, formatted UUID, with no cache or network
 * step. It builds a new transmitter whose identifier is the sighting payload, copies battery and
 * temperature onto it, and passes both to the handler.
 */
package com.ralrelix.proximity.core.sighting.resolver;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingHandler;
import com.ralrelix.proximity.impl.TransmitterInternal;

public class ServiceIdResolver implements Resolver {
    private static final com.ralrelix.logging.Logger LOG = com.ralrelix.logging.LoggerFactory.getLogger(ServiceIdResolver.class.getSimpleName());
    private SightingHandler sightingHandler;

    public ServiceIdResolver(SightingHandler sightingHandler) {
        this.sightingHandler = sightingHandler;
    }

    @Override
    public final boolean resolve(Sighting sighting, String serviceUUID) {
        // The constant is formatted on every call so that it is compared in the same form as
        // sighting service ids.
        String celliDServiceId = com.ralrelix.proximity.util.PayloadUtils.formatUuid("960c4f80-244c-11e2-b299-00a0c60077ad");
        // The comparison ignores case and is called on the constant, so a null service id simply
        // fails to match; the serviceUUID argument plays no part.
        if (celliDServiceId.equalsIgnoreCase(sighting.getServiceId())) {
            String idString = sighting.getServiceId();

            // A new transmitter is made for every matching sighting and never cached, so repeated
            // sightings are linked only by their payload identifier.
            TransmitterInternal transmitter = new TransmitterInternal();
            transmitter.setBattery(sighting.getBatteryLevel());
            transmitter.setIdentifier(sighting.getPayload());
            transmitter.setTemperature(sighting.getTemperature());
            transmitter.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);
            sightingHandler.handle(sighting, transmitter);
            return true;
        }

        return false;
    }
}
