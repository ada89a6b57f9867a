/*
 * Bundles what a friends lookup request carries: an account id, that account's token and a user
 * id, all strings with plain accessors.
 */
package com.alnovex.mapsmanager.model;

public class GetFacebookFriends {
    String facebookUserID;
    String facebookUserToken;
    String emp2UserId;

    public String getFacebookUserID() {
        return facebookUserID;
    }

    public void setFacebookUserID(String facebookUserID) {
        this.facebookUserID = facebookUserID;
    }

    public String getFacebookUserToken() {
        return facebookUserToken;
    }

    public void setFacebookUserToken(String facebookUserToken) {
        this.facebookUserToken = facebookUserToken;
    }

    public String getEmp2UserId() {
        return emp2UserId;
    }

    /**
     * The parameter name differs in case from the field, but the setter writes the same field the
     * getter reads.
     */
    public void setEmp2UserId(String emp2UserID) {
        this.emp2UserId = emp2UserID;
    }
}
