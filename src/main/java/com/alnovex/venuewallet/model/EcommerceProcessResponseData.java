/*
 * Holds card details from a processed payment: transaction ID, BIN, last four digits, card logo,
 * and billing address and zip. Only cardLogo and billingZipcode carry @Expose with capitalized
 * keys. The other fields are unannotated, so Gson matches them by field name and skips them when
 * unexposed fields are excluded.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceProcessResponseData implements Serializable {

    String transactionId;
    String bin;

    /**
     * The field name starts with a capital, so its default JSON key is "LastFour". The setter can
     * assign it without this. because its parameter name differs in case.
     */
    String LastFour;
    @Expose
    @SerializedName("CardLogo")
    String cardLogo;

    public String getBillingAddress1() {
        return billingAddress1;
    }

    public void setBillingAddress1(String billingAddress1) {
        this.billingAddress1 = billingAddress1;
    }

    String billingAddress1;

    public String getBillingZipcode() {
        return billingZipcode;
    }

    public void setBillingZipcode(String billingZipcode) {
        this.billingZipcode = billingZipcode;
    }

    @Expose
    @SerializedName("BillingZipcode")
    String billingZipcode;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getLastFour() {
        return LastFour;
    }

    public void setLastFour(String lastFour) {
        LastFour = lastFour;
    }

    public String getCardLogo() {
        return cardLogo;
    }

    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }
}
