/*
 * Success carries the raw access answer text; failure carries nothing at all.
 */
package com.alnovex.venuewallet.shift4.holder;

/**
 * Result of loading the Shift4 full page.
 */
public interface GetShift4Notifier {
    void onGetShift4Success(String response);

    void onGetShift4Failure();
}
