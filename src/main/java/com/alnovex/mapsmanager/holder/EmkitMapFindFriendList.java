/*
 * Wraps a single list of EmkitFindFriends entries.
 */
package com.alnovex.mapsmanager.holder;

import com.alnovex.mapsmanager.model.EmkitFindFriends;

import java.util.ArrayList;

public class EmkitMapFindFriendList {
    /**
     * The field is public, so code may read or replace it directly and bypass the accessors.
     */
    public ArrayList<EmkitFindFriends> friendsList;

    public ArrayList<EmkitFindFriends> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(ArrayList<EmkitFindFriends> friendsList) {
        this.friendsList = friendsList;
    }
}
