/*
 * Receives the checkout reply as a Gson-mapped bean: Gson fills the eight annotated fields from
 * their snake_case keys, building nested point-of-sale and cart response objects, and readers pull
 * values back through the getters. Amounts and the cart value arrive as strings, so any arithmetic
 * needs them parsed first.
 */
package com.alnovex.venuewallet.model.paciolan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckoutResponse implements Serializable {

    @SerializedName("final_amount")
    @Expose
    private String finalAmount;

    @SerializedName("external_amount")
    @Expose
    private String externalAmount;

    /**
     * Stays 0 when the key is absent, since Gson leaves a primitive field at its default value.
     */
    @SerializedName("external_payment_method")
    @Expose
    private int externalPaymentMethod;

    /**
     * Typed as String here, while CheckoutPayload sends pac_cart as an int; Gson reads a JSON
     * number into this field as its string form.
     */
    @SerializedName("pac_cart")
    @Expose
    private String pacCart;

    @SerializedName("submit_timestamp")
    @Expose
    private String submitTimestamp;

    @SerializedName("point_of_sale")
    @Expose
    private CheckoutPointOfSale pointOfSale;

    @SerializedName("pac_response")
    @Expose
    private CheckoutCartResponse pacResponse;

    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a map for an object, a list for
     * an array, a Double for a number, a String or Boolean otherwise, and null when the key is
     * absent.
     */
    @SerializedName("pac_patron")
    @Expose
    private Object pacPatron;


    private String identifier;

    private CheckoutItem items;

    private Object seat;

    private Object section;


    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public CheckoutPointOfSale getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(CheckoutPointOfSale pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    public CheckoutItem getItems() {
        return items;
    }

    public void setItems(CheckoutItem items) {
        this.items = items;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getExternalAmount() {
        return externalAmount;
    }

    public void setExternalAmount(String externalAmount) {
        this.externalAmount = externalAmount;
    }

    public int getExternalPaymentMethod() {
        return externalPaymentMethod;
    }

    public void setExternalPaymentMethod(int externalPaymentMethod) {
        this.externalPaymentMethod = externalPaymentMethod;
    }

    public String getSubmitTimestamp() {
        return submitTimestamp;
    }

    public void setSubmitTimestamp(String submitTimestamp) {
        this.submitTimestamp = submitTimestamp;
    }

    public Object getSeat() {
        return seat;
    }

    public void setSeat(Object seat) {
        this.seat = seat;
    }

    public Object getSection() {
        return section;
    }

    public void setSection(Object section) {
        this.section = section;
    }

    public CheckoutCartResponse getPacResponse() {
        return pacResponse;
    }

    public void setPacResponse(CheckoutCartResponse pacResponse) {
        this.pacResponse = pacResponse;
    }

    public String getPacCart() {
        return pacCart;
    }

    public void setPacCart(String pacCart) {
        this.pacCart = pacCart;
    }

    public Object getPacPatron() {
        return pacPatron;
    }

    public void setPacPatron(Object pacPatron) {
        this.pacPatron = pacPatron;
    }
}
