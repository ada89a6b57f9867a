/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.persistance;

public class IdentityStore {
    public Identity getIdentity() {
        return new Identity();
    }

    public static class Identity {
        public String getApplicationInstanceIdentifier() {
            return null;
        }
    }
}

