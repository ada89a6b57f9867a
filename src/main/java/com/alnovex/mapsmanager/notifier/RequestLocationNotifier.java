/*
 * Callback pair reporting whether a location request succeeded or failed.
 */
package com.alnovex.mapsmanager.notifier;

public interface RequestLocationNotifier {
    void onRequestLocationSuccess();
    void onRequestLocationFailure();
}
