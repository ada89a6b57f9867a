/*
 * Callback pair passing the raw response string after accepting a location invitation, or
 * signalling failure.
 */
package com.alnovex.mapsmanager.notifier;

public interface EmkitAcceptLocationInvitationNotifier {
    void onEmkitAcceptLocationInvitationSuccess(String Response);
    void onEmkitAcceptLocationInvitationFailure();
}
