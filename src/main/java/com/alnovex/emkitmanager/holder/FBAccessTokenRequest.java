/*
 * Wraps the access token, which is set only through the constructor and has no getter.
 */
package com.alnovex.emkitmanager.holder;

/**
 * Body of the federated Facebook sign-in request: the Facebook access token.
 */
public class FBAccessTokenRequest {

    private String accessToken;

    public FBAccessTokenRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
