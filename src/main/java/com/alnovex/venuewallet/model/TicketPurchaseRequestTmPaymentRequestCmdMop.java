/*
 * One payment entry of a payment request with amount, payment type and auth mode, all as Strings.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

public class TicketPurchaseRequestTmPaymentRequestCmdMop
{
    /**
     * Unannotated, so the key is "Amount" with a capital A; as a String it is written quoted,
     * unlike TmMop's double.
     */
    String Amount;
    @SerializedName("Pmt_type")
    String PmtType;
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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
