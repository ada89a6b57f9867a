/*
 * Callback pair that hands over parsed friend-location data on success, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitMapsFriendList;

public interface FriendsLocationNotifier {
    void onFriendsLocationSuccess(EmkitMapsFriendList response);
    void onFriendsLocationFailure();
}
