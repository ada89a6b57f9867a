/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.persistance;

public interface PropertyListener {
    void onPropertyChanged(String key, Object value);
}

