/*
 * Collects what a submit request carries: string arrays of coupons, offerings and svCards, a tip
 * held as a string, and a CreditCardData object. Each is stored under a JSON key that matches its
 * field name.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitRequestData implements Serializable {

    /**
     * The accessors store and return the array references themselves. A caller that changes an
     * array after setCoupons, setOfferings or setSvCards therefore changes this object too.
     */
    @SerializedName("coupons")
    @Expose
    private String[] coupons;

    @SerializedName("offerings")
    @Expose
    private String[] offerings;

    @SerializedName("svCards")
    @Expose
    private String[] svCards;

    /**
     * tip is a String, so it keeps whatever text the caller supplies; nothing here parses it or
     * checks its format.
     */
    @SerializedName("tip")
    @Expose
    private String tip;

    @SerializedName("creditCard")
    @Expose
    private CreditCardData creditCard;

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

    public CreditCardData getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardData creditCard) {
        this.creditCard = creditCard;
    }


}
