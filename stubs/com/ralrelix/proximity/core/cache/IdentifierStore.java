/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.cache;

public class IdentifierStore {
    private static final IdentifierStore INSTANCE = new IdentifierStore();
    public final Cache cache = new Cache();

    public static IdentifierStore getInstance() {
        return INSTANCE;
    }

    public static String toKey(String lookupKey) {
        return "id:" + lookupKey;
    }
}

