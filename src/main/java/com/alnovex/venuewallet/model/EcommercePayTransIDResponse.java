/*
 * Holds one EcommercePayResponse that Gson reads from the JSON key "Response"; the getter and
 * setter only pass that reference through.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcommercePayTransIDResponse {

    @Expose
    @SerializedName("Response")
    EcommercePayResponse response;

    public EcommercePayResponse getResponse() {
        return response;
    }

    public void setResponse(EcommercePayResponse response) {
        this.response = response;
    }
}
