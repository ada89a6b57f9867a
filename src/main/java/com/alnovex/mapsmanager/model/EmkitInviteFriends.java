/*
 * Holds the three string ids of one invite entry: a user id, the current user's account id and the
 * friend's account id. Each is package-private, starts null and is read and written through plain
 * accessors with no checks.
 */
package com.alnovex.mapsmanager.model;

public class EmkitInviteFriends {

    String emp2UserId;
    String currentUserFacebookUserId;
    String friendFacebookUserId;

    public String getEmp2UserId() {
        return emp2UserId;
    }

    public void setEmp2UserId(String emp2UserId) {
        this.emp2UserId = emp2UserId;
    }

    public String getCurrentUserFacebookUserId() {
        return currentUserFacebookUserId;
    }

    public void setCurrentUserFacebookUserId(String currentUserFacebookUserId) {
        this.currentUserFacebookUserId = currentUserFacebookUserId;
    }

    public String getFriendFacebookUserId() {
        return friendFacebookUserId;
    }

    public void setFriendFacebookUserId(String friendFacebookUserId) {
        this.friendFacebookUserId = friendFacebookUserId;
    }
}
