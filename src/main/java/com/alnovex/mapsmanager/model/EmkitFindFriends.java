/*
 * Carries one friend record: two user ids, a first and last name, and two location-permission
 * values, one for each direction between the user and the friend. Every field is a package-private
 * string reached through plain getters and setters with no checks or defaults, so each starts
 * null.
 */
package com.alnovex.mapsmanager.model;

public class EmkitFindFriends {
    String emp2UserId;
    String facebookUserId;
    String facebookUserFirstName;
    String facebookUserLastName;
    /**
     * Both permission values are kept as strings rather than booleans, so callers must compare or
     * parse the text themselves.
     */
    String userToFriendLocationAllowed;
    String friendToUserLocationAllowed;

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

    public String getFacebookUserFirstName() {
        return facebookUserFirstName;
    }

    public void setFacebookUserFirstName(String facebookUserFirstName) {
        this.facebookUserFirstName = facebookUserFirstName;
    }

    public String getFacebookUserLastName() {
        return facebookUserLastName;
    }

    public void setFacebookUserLastName(String facebookUserLastName) {
        this.facebookUserLastName = facebookUserLastName;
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
