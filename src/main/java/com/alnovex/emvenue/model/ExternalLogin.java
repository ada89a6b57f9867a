/*
 * Holds two strings, fromData and accessToken, with plain accessors. Both are null until set, and
 * neither value is checked or parsed here.
 */
package com.alnovex.emvenue.model;

public class ExternalLogin {

    private String fromData;

    private String accessToken;

    public String getFromData() {
        return fromData;
    }

    public void setFromData(String fromData) {
        this.fromData = fromData;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


}
