/*
 * Gson fills this response model from the JSON keys client_token, expires_in, token_type and
 * validation_key, and all four are held as strings. Only the token and the validation key have
 * setters, and those return this so calls can be chained.
 */
package com.dalbenex.clientauth.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Returns the {@code clientToken}, along with the {@code expiresIn}, {@code tokenType}, and
 * {@code validationKey} values.
 */
public class ClientTokenData {

    @SerializedName("client_token")
    private String clientToken;

    /**
     * Held as a String, so any numeric use needs the caller to parse it.
     */
    @SerializedName("expires_in")
    private String expiresIn;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("validation_key")
    private String validationKey;

    public String getClientToken() {
        return clientToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getValidationKey() {
        return validationKey;
    }

    public ClientTokenData setClientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public ClientTokenData setValidationKey(String validationKey) {
        this.validationKey = validationKey;
        return this;
    }
}
