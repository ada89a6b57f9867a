/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.places;

import com.ralrelix.protocol.ProtocolPlace;

import java.util.List;

public class PlacesService {
    public void updatePlaces(String transmitterId, List<ProtocolPlace> places) {
    }
}

