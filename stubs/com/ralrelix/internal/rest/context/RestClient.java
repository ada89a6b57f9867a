/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.rest.context;

import com.zalsavo.faar.service.ResultCallback;

/** The vendor's REST client: its service is not reachable here, so every call fails. */
public class RestClient<T> {
    public RestClient(RestConfig config) {
    }

    public void post(String path, Object body, Class<?> resultType, ResultCallback callback) {
        callback.onFailure(503, "proximity service not available");
    }
}

