/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.List;

public class ResolveTransmittersResponse {
    private String uuid;
    private String externalUuid;
    private String name;
    private String ownerId;
    private Sighting sighting;
    private List<ProtocolPlace> places;
    private List<String> lookupKeys;
    private List<String> dataMasks;

    public String getUuid() { return uuid; }
    public String getExternalUuid() { return externalUuid; }
    public String getName() { return name; }
    public String getOwnerId() { return ownerId; }
    public Sighting getSighting() { return sighting; }
    public List<ProtocolPlace> getPlaces() { return places; }
    public List<String> getLookupKeys() { return lookupKeys; }
    public List<String> getDataMasks() { return dataMasks; }
}

