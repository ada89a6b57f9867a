/*
 * Carries the two strings from a Facebook sign-in, the user id and the access token, through plain
 * accessors. Neither is checked, so either may be null or empty.
 */
package com.alnovex.emkitmanager.holder;

/**
 * Facebook sign-in result the app hands to EmkitMaster.loginWithFacebook: the user's Facebook id
 * and access token.
 */
public class EmkitFacebookObject {

    private String facebookId;
    private String facebookToken;

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }
}
