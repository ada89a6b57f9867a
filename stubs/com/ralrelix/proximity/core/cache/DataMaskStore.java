/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.cache;

import java.nio.charset.StandardCharsets;

public class DataMaskStore {
    private static final DataMaskStore INSTANCE = new DataMaskStore();
    public final Cache cache = new Cache();

    public static DataMaskStore getInstance() {
        return INSTANCE;
    }

    public byte[] getMask(String key) {
        String mask = cache.get(key, String.class);
        return mask == null ? null : mask.getBytes(StandardCharsets.UTF_8);
    }
}

