/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity;

public interface Callback {
    void onSuccess(Object object);

    void onFailure(int errorCode, String errorMessage);
}

