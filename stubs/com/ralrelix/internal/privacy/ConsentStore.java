/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.privacy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Consent states by type name. */
public class ConsentStore {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void save(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}

