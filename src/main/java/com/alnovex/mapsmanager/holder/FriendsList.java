/*
 * Holds one friend link: two user ids and two location-sharing permissions, one for each
 * direction.
 */
package com.alnovex.mapsmanager.holder;

public class FriendsList {

    /**
     * Ids are plain strings with no format check.
     */
    String emp2UserId;
    String facebookUserId;
    /**
     * The two flags are independent; both start false, so sharing is off in each direction until a
     * setter turns it on.
     */
    boolean userToFriendLocationAllowed;
    boolean friendToUserLocationAllowed;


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

    public boolean isUserToFriendLocationAllowed() {
        return userToFriendLocationAllowed;
    }

    public void setUserToFriendLocationAllowed(boolean userToFriendLocationAllowed) {
        this.userToFriendLocationAllowed = userToFriendLocationAllowed;
    }

    public boolean isFriendToUserLocationAllowed() {
        return friendToUserLocationAllowed;
    }

    public void setFriendToUserLocationAllowed(boolean friendToUserLocationAllowed) {
        this.friendToUserLocationAllowed = friendToUserLocationAllowed;
    }
}
