/*
 * Request payload that pairs an access token with a credit card token under snake_case keys;
 * unlike the other models shown, it does not implement Serializable.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcommerceEcomFreedomPayAddCardPayLoad {
    @Expose
    @SerializedName("freedompay_access_token")
    private String freedomPayAccessToken;
    @Expose
    @SerializedName("credit_card_token")
    private String creditCardToken;

    public String getFreedomPayAccessToken() {
        return freedomPayAccessToken;
    }

    public void setFreedomPayAccessToken(String freedomPayAccessToken) {
        this.freedomPayAccessToken = freedomPayAccessToken;
    }

    public String getCreditCardToken() {
        return creditCardToken;
    }

    public void setCreditCardToken(String creditCardToken) {
        this.creditCardToken = creditCardToken;
    }
}
