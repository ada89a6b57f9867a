/*
 * Gson serializes this login form; each setter fills one JSON field, and a field left unset stays
 * null, which Gson leaves out of the output by default.
 */
package com.dalbenex.clientauth.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the client auth login: an OAuth grant with the client token as its assertion.
 */
public class LoginBody {

    @SerializedName("grant_type")
    private String grantType;

    @SerializedName("scope")
    private String scope;

    @SerializedName("assertion")
    private String assertion;

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }
}
