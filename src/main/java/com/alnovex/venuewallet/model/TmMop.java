/*
 * A Serializable payment entry for TmPaymentRequestCmd's mop list: payment type, numeric amount
 * and auth mode.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TmMop implements Serializable
{
    @SerializedName("Pmt_type")
    String PmtType;
    /**
     * A primitive double, so an unset amount is 0.0 and is still written as a number, never
     * omitted the way a null String is.
     */
    double Amount;
    @SerializedName("Auth_mode")
    String AuthMode;

    public String getAuthMode() {
        return AuthMode;
    }

    public void setAuthMode(String authMode) {
    AuthMode = authMode;
}

    public String getPmtType() {
        return PmtType;
    }

    public void setPmtType(String pmtType) {
        PmtType = pmtType;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }
}
