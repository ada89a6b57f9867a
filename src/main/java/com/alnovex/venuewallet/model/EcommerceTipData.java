/*
 * Payment data for a tip: the order identifier, the chosen credit card, the stored-value card
 * numbers used, and the total amount and tax. Gson maps each field to its snake_case key, and
 * Serializable lets the object be passed whole.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceTipData implements Serializable {

    @SerializedName("order_identifier")
    @Expose
    private String orderIdentifier;


    @SerializedName("credit_card")
    @Expose
    private String creditCard;

    /**
     * Numeric card ids serialize as a JSON array of numbers, unlike the string array under the
     * same key in EcommerceSVProductReviewOrder.
     */
    @SerializedName("sv_cards")
    @Expose
    private int[] svCards;

    /**
     * Held as a binary double, where 0.1 plus 0.2 gives 0.30000000000000004, so callers round
     * before showing or comparing.
     */
    @SerializedName("total_amount")
    @Expose
    private double totalAmount;

    /**
     * Defaults to 0.0 when the key is absent or the setter is never called.
     */
    @SerializedName("total_tax")
    @Expose
    private double totalTax;



    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public int[] getSvCards() {
        return svCards;
    }

    public void setSvCards(int[] svCards) {
        this.svCards = svCards;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }


}
