/*
 * Callback pair reporting whether accepting a location invitation succeeded or failed.
 */
package com.alnovex.mapsmanager.notifier;

public interface AcceptLocationInvitationNotifier {
    void onAcceptLocationInvitationSuccess();
    void onAcceptLocationInvitationFailure();
}
