/*
 * Pairs two strings read from the JSON keys credit_card_token and metatoken, with plain accessors
 * and no checks.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shift4VerifyCard {
    /**
     * The space before the parenthesis is only formatting; the key is the quoted text.
     */
    @SerializedName ( "credit_card_token")
    @Expose
    private String creditCardToken;

    @SerializedName ( "metatoken")
    @Expose
    private String metatoken;

    public String getCreditCardToken() {
        return creditCardToken;
    }

    public void setCreditCardToken(String creditCardToken) {
        this.creditCardToken = creditCardToken;
    }

    public String getMetatoken() {
        return metatoken;
    }

    public void setMetatoken(String metatoken) {
        this.metatoken = metatoken;
    }

}
