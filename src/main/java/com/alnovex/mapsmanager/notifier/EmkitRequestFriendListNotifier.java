/*
 * Callback pair that hands over parsed friend entries for the request list, or signals failure
 * with no detail.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitFindFriends;

import java.util.ArrayList;

public interface EmkitRequestFriendListNotifier {
    void onRequestFriendsListSuccess(ArrayList<EmkitFindFriends> emKitFindFriendslist);
    void onRequestFriendsListFailure();
}
