/*
 * Immutable pair of a client token and a client id, set once in the constructor with no null
 * checks and only read afterwards.
 */
package com.dalbenex.clientauth.models;

/**
 * Stores the ClientAuth token and the client id
 */

public class ClientInformation {

    private final String clientToken;
    private final String clientId;

    public ClientInformation(String clientToken, String clientId) {
        this.clientToken = clientToken;
        this.clientId = clientId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getClientId() {
        return clientId;
    }
}
