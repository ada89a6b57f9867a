/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.persistance;

import android.content.SharedPreferences;

import java.io.IOException;

/** Objects kept by key in shared preferences. */
public abstract class PersistentStore {
    private final String prefix;
    private final SharedPreferences preferences;

    protected PersistentStore(String prefix, SharedPreferences preferences, Class<?> type) throws Exception {
        this.prefix = prefix;
        this.preferences = preferences;
    }

    protected abstract Object getKey(Object value);

    public void delete(Object key) throws IOException {
        preferences.edit().remove(prefix + key).apply();
    }
}

