/*
 * Wraps the list of friend records; the field is public, so callers can read or replace it without
 * the accessors.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitMapFindFriendList {
    public ArrayList<EmkitFindFriends> friendsList;

    public ArrayList<EmkitFindFriends> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(ArrayList<EmkitFindFriends> friendsList) {
        this.friendsList = friendsList;
    }
}
