/*
 * Gson maps the sign-in service's snake_case keys onto these camelCase fields through
 * @SerializedName. Renaming a field therefore does not affect parsing, but changing one of the
 * annotations does.
 */
package com.lanmefen.grizzlies.network;

import com.google.gson.annotations.SerializedName;

/**
 * Access token answer of the sign-in service.
 */
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * Stays 0 when the answer has no expires_in; no unit conversion is applied to it here.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    public TokenResponse() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

}
