/*
 * Wraps the list of invite entries in a public field that the getter and setter simply read and
 * replace, without copying.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitMapInviteFriendList {
    public ArrayList<EmkitInviteFriends> inviteFriendsList;

    public ArrayList<EmkitInviteFriends> getInviteFriendsList() {
        return inviteFriendsList;
    }

    public void setInviteFriendsList(ArrayList<EmkitInviteFriends> inviteFriendsList) {
        this.inviteFriendsList = inviteFriendsList;
    }
}
