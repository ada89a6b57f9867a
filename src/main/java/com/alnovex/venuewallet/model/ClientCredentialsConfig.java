/*
 * Wraps a ClientCredentialsList under one clientCredentials field, adding a single extra level of
 * nesting above the per-environment groups.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class ClientCredentialsConfig implements Serializable {
    private ClientCredentialsList clientCredentials;

    public ClientCredentialsList getClientCredentials() {
        return clientCredentials;
    }

    public void setClientCredentials(ClientCredentialsList clientCredentials) {
        this.clientCredentials = clientCredentials;
    }
}
