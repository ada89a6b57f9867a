/*
 * Callback pair that hands over parsed invite-friend entries on success, or signals failure with
 * no further detail.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitInviteFriends;

import java.util.ArrayList;

public interface EmkitFriendsInviteNotifier {
    void onEmkitFriendsInviteSuccess(ArrayList<EmkitInviteFriends> emKitInviteFriendslist);
    void onEmkitFriendsInviteFailure();
}
