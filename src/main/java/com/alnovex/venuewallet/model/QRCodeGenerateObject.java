/*
 * Gathers one creditCard string and three string arrays, svCards, offerings and coupons, into a
 * single Serializable object.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class QRCodeGenerateObject implements Serializable {
    private String creditCard;
    /**
     * The arrays are kept by reference, so editing an array after setting it changes this object
     * too; an unset array is null, not empty.
     */
    private String[] svCards;
    private String[] offerings;
    private String[] coupons;

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String[] getSvCards() {
        return svCards;
    }

    public void setSvCards(String[] svCards) {
        this.svCards = svCards;
    }

    public String[] getOfferings() {
        return offerings;
    }

    public void setOfferings(String[] offerings) {
        this.offerings = offerings;
    }

    public String[] getCoupons() {
        return coupons;
    }

    public void setCoupons(String[] coupons) {
        this.coupons = coupons;
    }
}
