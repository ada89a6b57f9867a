/*
 * Callback pair passing the friends-list response as a raw string, or signalling failure.
 */
package com.alnovex.mapsmanager.notifier;

public interface EmkitFindFriendsListNotifier {
    void onEmkitFindFriendsListSuccess(String Response);
    void onEmkitFindFriendsListFailure();
}
