/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A small in-memory key/value cache. */
public class Cache {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public <T> T get(String key, Class<T> type) {
        Object value = key == null ? null : values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }
}

