/*
 * Callback pair reporting whether starting find-my-friends succeeded or failed.
 */
package com.alnovex.mapsmanager.notifier;

public interface InitiateFindMyFriendsNotifier {
    void initiateFindMyFriendsSuccess();
    void initiateFindMyFriendsFailure();
}
