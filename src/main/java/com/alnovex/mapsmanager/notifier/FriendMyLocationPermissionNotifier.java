/*
 * Callback pair reporting whether a change to a friend's access to my location succeeded.
 */
package com.alnovex.mapsmanager.notifier;

public interface FriendMyLocationPermissionNotifier {
    void onFriendMyLocationPermissionSuccess();
    void onFriendMyLocationPermissionFailure();
}
