/*
 * Gson fills the three private fields from the keys in @SerializedName, and there are no setters.
 * expiresIn stays a string, so a caller must parse it before doing arithmetic with it.
 */
package com.dalbenex.clientauth.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Returns the {@code accessToken}, along with the {@code expiresIn} and {@code tokenType} values
 * of a client auth login.
 */
public class AccessTokenData {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private String expiresIn;

    @SerializedName("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }
}
