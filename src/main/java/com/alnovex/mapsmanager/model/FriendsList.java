/*
 * Holds one friend link: a user id, an account id and two location-permission values, one for each
 * direction between the user and the friend.
 */
package com.alnovex.mapsmanager.model;

public class FriendsList {
    /**
     * All fields are public as well as having accessors, so code may set them directly; nothing
     * checks or defaults their values, and each starts null.
     */
    public String emp2UserId;
    public String facebookUserId;
    public String userToFriendLocationAllowed;
    public String friendToUserLocationAllowed;

    public String getEmp2UserId() {
        return emp2UserId;
    }

    public void setEmp2UserId(String emp2UserId) {
        this.emp2UserId = emp2UserId;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }

    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    public String getUserToFriendLocationAllowed() {
        return userToFriendLocationAllowed;
    }

    public void setUserToFriendLocationAllowed(String userToFriendLocationAllowed) {
        this.userToFriendLocationAllowed = userToFriendLocationAllowed;
    }

    public String getFriendToUserLocationAllowed() {
        return friendToUserLocationAllowed;
    }

    public void setFriendToUserLocationAllowed(String friendToUserLocationAllowed) {
        this.friendToUserLocationAllowed = friendToUserLocationAllowed;
    }

}
