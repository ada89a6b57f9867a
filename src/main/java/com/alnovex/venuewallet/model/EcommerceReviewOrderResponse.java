/*
 * Carries the priced summary of a reviewed order: the total, discount, final and tip amounts, the
 * split across credit card, stored-value cards and external payment, and the remaining amount.
 * Every field is exposed and mapped to a snake_case key. All amounts are strings, so parsing and
 * any rounding are left to callers. Two int arrays list offerings: the ones that will be used and
 * the ones provided.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceReviewOrderResponse implements Serializable {

    /**
     * A key absent from the JSON leaves its string null, not "0", so callers should check before
     * parsing.
     */
    @Expose
    @SerializedName("total_amount")
    String totalAmount;
    @Expose
    @SerializedName("discount_amount")
    String discountAmount;
    @Expose
    @SerializedName("final_amount")
    String finalAmount;

    @Expose
    @SerializedName("tip_amount")
    String tipAmount;
    @Expose
    @SerializedName("credit_card_amount")
    String creditCardAmount;
    @Expose
    @SerializedName("sv_cards_amount")
    String svCardsAmount;
    @Expose
    @SerializedName("external_amount")
    String externalAmount;
    @Expose
    @SerializedName("remaining_amount")
    String remainingAmount;
    /**
     * Java names differ from the JSON keys: usedOfferings reads "offerings_that_will_be_used".
     * Renaming the field keeps the mapping, while changing the annotation breaks it.
     */
    @Expose
    @SerializedName("offerings_that_will_be_used")
    int[] usedOfferings;
    @Expose
    @SerializedName("provided_offerings")
    int[] providedOfferings;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getCreditCardAmount() {
        return creditCardAmount;
    }

    public void setCreditCardAmount(String creditCardAmount) {
        this.creditCardAmount = creditCardAmount;
    }

    public String getSvCardsAmount() {
        return svCardsAmount;
    }

    public void setSvCardsAmount(String svCardsAmount) {
        this.svCardsAmount = svCardsAmount;
    }

    public String getExternalAmount() {
        return externalAmount;
    }

    public void setExternalAmount(String externalAmount) {
        this.externalAmount = externalAmount;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    /**
     * Array getters and setters share the reference, so edits made by a caller show up in this
     * object.
     */
    public int[] getProvidedOfferings() {
        return providedOfferings;
    }

    public void setProvidedOfferings(int[] providedOfferings) {
        this.providedOfferings = providedOfferings;
    }

    public int[] getUsedOfferings() {
        return usedOfferings;
    }

    public void setUsedOfferings(int[] usedOfferings) {
        this.usedOfferings = usedOfferings;
    }
}
