/*
 * Holds the checkout request body as a Gson-mapped bean. Callers fill it through the setters, and
 * Gson writes the six annotated fields under their snake_case keys. The nested CheckoutCartPayload
 * is written as a child JSON object under pac_payload.
 */
package com.alnovex.venuewallet.model.paciolan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also requires the CheckoutCartPayload and CheckoutItem objects
 * it references, when non-null, to be Serializable.
 */
public class CheckoutPayload implements Serializable {


    /**
     * Written to total_amount as a JSON number rather than a string.
     */
    @SerializedName("total_amount")
    @Expose
    private float totalAmount;

    @SerializedName("pac_cart_timestamp")
    @Expose
    private String pacCartTimeStamp;

    @SerializedName("point_of_sale")
    @Expose
    private int pointOfSale;

    @SerializedName("pac_cart")
    @Expose
    private int pacCart;

    @SerializedName("pac_payload")
    @Expose
    private CheckoutCartPayload pacPayload;


    @SerializedName("order_identifier")
    @Expose
    private String orderIdentifier;

    private CheckoutItem items;

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPacCartTimeStamp() {
        return pacCartTimeStamp;
    }

    public void setPacCartTimeStamp(String pacCartTimeStamp) {
        this.pacCartTimeStamp = pacCartTimeStamp;
    }

    public int getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(int pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    public CheckoutItem getItems() {
        return items;
    }

    public void setItems(CheckoutItem items) {
        this.items = items;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public int getPacCart() {
        return pacCart;
    }

    public void setPacCart(int pacCart) {
        this.pacCart = pacCart;
    }

    public CheckoutCartPayload getPacPayload() {
        return pacPayload;
    }

    public void setPacPayload(CheckoutCartPayload pacPayload) {
        this.pacPayload = pacPayload;
    }
}
