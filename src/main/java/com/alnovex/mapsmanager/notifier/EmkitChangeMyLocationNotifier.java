/*
 * Callback pair passing the raw response string after a location change, or signalling failure.
 */
package com.alnovex.mapsmanager.notifier;

public interface EmkitChangeMyLocationNotifier {
    void onEmkitChangeMyLocationSuccess(String Response);
    void onEmkitChangeMyLocationFailure();
}
