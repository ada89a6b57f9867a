/*
 * Two argument-free methods reporting whether a logout succeeded or failed.
 */
package com.alnovex.emvenue.holder;

public interface EmkitTMSSOLogoutNotifier {
    void onLogoutSuccess();
    void onLogoutFailure();
}
