/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.protocol;

public class RegistrationProperties {
    private boolean registered;

    public boolean registered() {
        return registered;
    }
}

