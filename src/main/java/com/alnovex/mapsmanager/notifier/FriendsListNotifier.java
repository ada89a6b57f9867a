/*
 * Callback pair that hands over the parsed friends list on success, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.FriendsList;

import java.util.ArrayList;

public interface FriendsListNotifier {
    void onFriendsListSuccess(ArrayList<FriendsList> friendsList);
    void onFriendsListFailure();
}
