/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.service.transmitter;

import com.ralrelix.proximity.Callback;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;

/** The vendor's transmitter lookup: not reachable here, every request fails. */
public class TransmitterService {
    public void resolve(ResolveTransmittersRequest request, Callback callback) {
        callback.onFailure(503, "proximity service not available");
    }

    public void refresh(ResolveTransmittersRequest request, Callback callback) {
        callback.onFailure(503, "proximity service not available");
    }
}

