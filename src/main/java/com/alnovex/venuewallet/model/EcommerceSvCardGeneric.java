/*
 * Describes one balance entry: a balance value, an expiry field and redemption instructions, all
 * kept as unparsed strings.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcommerceSvCardGeneric {

    String RedemptionInstructions;

    @SerializedName("BalanceValue")
    @Expose
    String balanceValue;

    /**
     * The key spelling "EpirationDt" must stay exactly as it is for the incoming value to bind.
     */
    @SerializedName("EpirationDt")
    @Expose
    String epirationDt;

    public String getRedemptionInstructions() {
        return RedemptionInstructions;
    }

    public void setRedemptionInstructions(String redemptionInstructions) {
        RedemptionInstructions = redemptionInstructions;
    }

    public String getBalanceValue() {
        return balanceValue;
    }

    public void setBalanceValue(String balanceValue) {
        this.balanceValue = balanceValue;
    }

    public String getEpirationDt() {
        return epirationDt;
    }

    public void setEpirationDt(String epirationDt) {
        this.epirationDt = epirationDt;
    }
}
