/*
 * Holds one friend's last known place: an account id, latitude and longitude, the time of that fix
 * and a profile-picture value, each a string set and read through plain accessors.
 */
package com.alnovex.mapsmanager.model;

public class FindFriendList {
    String facebookUserID;
    /**
     * Coordinates are kept as text, so callers must parse them as numbers; an unset coordinate is
     * null, not zero.
     */
    String friendLat;
    String friendLan;
    String friendLastKnownLocationTime;
    String friendProfilePicture;

    public String getFacebookUserID() {
        return facebookUserID;
    }

    public void setFacebookUserID(String facebookUserID) {
        this.facebookUserID = facebookUserID;
    }

    public String getFriendLat() {
        return friendLat;
    }

    public void setFriendLat(String friendLat) {
        this.friendLat = friendLat;
    }

    public String getFriendLan() {
        return friendLan;
    }

    public void setFriendLan(String friendLan) {
        this.friendLan = friendLan;
    }

    public String getFriendLastKnownLocationTime() {
        return friendLastKnownLocationTime;
    }

    public void setFriendLastKnownLocationTime(String friendLastKnownLocationTime) {
        this.friendLastKnownLocationTime = friendLastKnownLocationTime;
    }

    public String getFriendProfilePicture() {
        return friendProfilePicture;
    }

    public void setFriendProfilePicture(String friendProfilePicture) {
        this.friendProfilePicture = friendProfilePicture;
    }
}
