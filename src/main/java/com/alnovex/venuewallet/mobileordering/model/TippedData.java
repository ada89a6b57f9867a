/*
 * Represents one tip record: final amount, card used, status, submit timestamp and identifier.
 * Every field carries @Expose and a snake_case @SerializedName, so it is read the same way whether
 * or not Gson is set to require @Expose. OrderConfirmationData holds one of these as tippedOrder
 * and a list of them as tipOrders.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TippedData implements Serializable{

    /**
     * A String like the other amounts; callers parse it before comparing or adding it.
     */
    @Expose
    @SerializedName("final_amount")
    private String finalAmount;

    @Expose
    @SerializedName("credit_card")
    private TippedCreditCard creditCard;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Kept as the raw text from the payload; nothing here parses it or sets its time zone.
     */
    @Expose
    @SerializedName("submit_timestamp")
    private String submitTimestamp;

    @Expose
    @SerializedName("identifier")
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmitTimestamp() {
        return submitTimestamp;
    }

    public void setSubmitTimestamp(String submitTimestamp) {
        this.submitTimestamp = submitTimestamp;
    }

    public TippedCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(TippedCreditCard creditCard) {
        this.creditCard = creditCard;
    }
}
