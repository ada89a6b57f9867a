/*
 * Carries one payment entry (type, amount and auth mode), all as text; Amount has no annotation,
 * so its JSON key is exactly "Amount", matched case-sensitively.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketMop implements Serializable {

    @SerializedName("Pmt_type")
    String PmtType;
    String Amount;
    @SerializedName("Auth_mode")
    String AuthMode;

    public String getAuthMode() {
        return AuthMode;
    }

    /**
     * The parameter differs from the field only in case, so a plain assignment without this
     * reaches the field.
     */
    public void setAuthMode(String authMode) {
        AuthMode = authMode;
    }

    public String getPmtType() {
        return PmtType;
    }

    public void setPmtType(String pmtType) {
        PmtType = pmtType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
