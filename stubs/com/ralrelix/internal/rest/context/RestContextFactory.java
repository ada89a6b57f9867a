/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.rest.context;

public class RestContextFactory {
    public RestContext createContext() {
        return new RestContext();
    }
}

