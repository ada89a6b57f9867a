/*
 * Pairs an order's detail entries with its payment summary entries. @SerializedName maps the JSON
 * keys "Order Details" and "Payment Summary", which contain spaces, to plain field names.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EcommerceItems {
    @SerializedName("Order Details")
    @Expose
    private ArrayList<EcommerceOrderDetails> orderDetails;
    @SerializedName("Payment Summary")
    @Expose
    private ArrayList<EcommercePaymentSummary> paymentSummary;

    /**
     * Hands back the list itself, not a copy, so changes made by callers show up here.
     */
    public ArrayList<EcommerceOrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<EcommerceOrderDetails> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public ArrayList<EcommercePaymentSummary> getPaymentSummary() {
        return paymentSummary;
    }

    public void setPaymentSummary(ArrayList<EcommercePaymentSummary> paymentSummary) {
        this.paymentSummary = paymentSummary;
    }
}
