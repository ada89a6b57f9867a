/*
 * Request body for a checkout, shaped for Gson. It carries the chosen coupons, offerings and
 * svCards as string arrays, along with a tip, credit card data, an order identifier and a phone
 * number. Which fields reach the JSON depends on how the Gson instance is built, because one field
 * lacks @Expose.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckoutRequestData implements Serializable {
    @Expose
    @SerializedName("coupons")
    private String[] coupons;
    @Expose
    @SerializedName("offerings")
    private String[] offerings;
    /**
     * The tip travels as text, not as a number, so its formatting is up to the caller.
     */
    @Expose
    @SerializedName("tip")
    private String tip;
    @Expose
    @SerializedName("svCards")
    private String[] svCards;
    @Expose
    @SerializedName("creditCard")
    private CheckoutCreditCardData creditCard;
    @Expose
    private String orderIdentifier;
    private EcomDigitalWalletDetails digitalWalletDetails;
    @Expose
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public EcomDigitalWalletDetails getDigitalWalletDetails() {
        return digitalWalletDetails;
    }

    public void setDigitalWalletDetails(EcomDigitalWalletDetails digitalWalletDetails) {
        this.digitalWalletDetails = digitalWalletDetails;
    }

    /**
     * The array getters return the stored arrays themselves, and the setters keep the caller's
     * arrays, so element changes on either side are shared.
     */
    public String[] getCoupons() {
        return coupons;
    }

    public void setCoupons(String[] coupons) {
        this.coupons = coupons;
    }

    public String[] getOfferings() {
        return offerings;
    }

    public void setOfferings(String[] offerings) {
        this.offerings = offerings;
    }

    public String[] getSvCards() {
        return svCards;
    }

    public void setSvCards(String[] svCards) {
        this.svCards = svCards;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public CheckoutCreditCardData getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CheckoutCreditCardData creditCard) {
        this.creditCard = creditCard;
    }
}
