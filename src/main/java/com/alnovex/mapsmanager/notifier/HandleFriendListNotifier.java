/*
 * Single no-argument callback, UnfriendListener, that listeners implement to react to an unfriend
 * action.
 */
package com.alnovex.mapsmanager.notifier;

public interface HandleFriendListNotifier{
    void UnfriendListener();
}
