/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proximity.core.sighting.Sighting;

public class ResolveTransmittersRequest {
    private String payload;
    private String receiverUuid;
    private Sighting sighting;

    public void setPayload(String payload) { this.payload = payload; }
    public void setReceiverUuid(String receiverUuid) { this.receiverUuid = receiverUuid; }
    public void setSighting(Sighting sighting) { this.sighting = sighting; }
}

