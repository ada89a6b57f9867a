/*
 * Holds a redirect URI, an access token and a success flag together. The flag is a primitive, so
 * it is false until setSuccess is called.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueTMWeb implements Serializable {

    private String tmRedirectURI;
    private String tmAccessToken;
    /**
     * When read from JSON by field name, the expected key is isSuccess, not success.
     */
    private boolean isSuccess;

    public String getTmRedirectURI() {
        return tmRedirectURI;
    }

    public void setTmRedirectURI(String tmRedirectURI) {
        this.tmRedirectURI = tmRedirectURI;
    }

    public String getTmAccessToken() {
        return tmAccessToken;
    }

    public void setTmAccessToken(String tmAccessToken) {
        this.tmAccessToken = tmAccessToken;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

}
