/*
 * Callback pair passing the location invite list as a raw string, or signalling failure.
 */
package com.alnovex.mapsmanager.notifier;

public interface LocationInviteListNotifier {
    void onLocationInviteListSuccess(String response);
    void onLocationInviteListFailure();
}
