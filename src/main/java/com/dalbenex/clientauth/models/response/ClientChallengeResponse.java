/*
 * Read-only holder that Gson fills from the challenge reply by the annotated keys. Salt and
 * challenge stay encoded strings, so decoding them to bytes is left to the caller, and a missing
 * key makes its getter return null.
 */
package com.dalbenex.clientauth.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the initial SRP challenge: the client id it assigned, the salt and the
 * server challenge (B), both Base64.
 */
public class ClientChallengeResponse {

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("salt")
    private String salt;

    @SerializedName("challenge")
    private String challenge;

    public String getClientId() {
        return clientId;
    }

    public String getSalt() {
        return salt;
    }

    public String getChallenge() {
        return challenge;
    }
}
