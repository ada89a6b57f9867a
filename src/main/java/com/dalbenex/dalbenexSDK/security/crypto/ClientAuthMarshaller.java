package com.dalbenex.dalbenexSDK.security.crypto;

import android.content.Context;

/**
 * Marshaller for handling client auth specific access
 */
public class ClientAuthMarshaller extends Marshaller {

    public ClientAuthMarshaller(Context context) {
        super(context);
    }

    /**
     * Retrieves client token
     *
     * @return client token if it exists, empty string if not
     */
    public String getClientToken() {
        // Returns "" when nothing is stored. A stored value that fails to decrypt throws instead.
        return getSecureData("client_token", "");
    }

    /**
     * Retrieves client id
     *
     * @return client id if it exists, empty string if not
     */
    public String getClientId() {
        return getSecureData("client_id", "");
    }

    /**
     * Store specified client token to encrypted storage
     *
     * @param clientToken the client token to store
     */
    public void setClientToken(String clientToken) {
        // The call is synchronous and its boolean result is discarded, so a failed save is not
        // reported to the caller.
        storeSecureData("client_token", clientToken);
    }

    /**
     * Store specified client id to encrypted storage
     *
     * @param clientId the client id to store
     */
    public void setClientId(String clientId) {
        storeSecureData("client_id", clientId);
    }
}
