/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.zalsavo.faar.service;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(int code, String errorMsg);
}

