/*
 * Pairs order detail lines with payment summary items for JSON exchange, using keys that contain
 * spaces: Order Details and Payment Summary.
 */
package com.alnovex.venuewallet.model.paciolan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alnovex.venuewallet.model.EmvPaymentItem;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutItem  implements Serializable{

    /**
     * The key text must match the JSON exactly, including the space and capitals; a differently
     * spelled key leaves this list null on read.
     */
    @Expose
    @SerializedName("Order Details")
    private ArrayList<CheckoutOrderItem> OrderDetails;

    @Expose
    @SerializedName("Payment Summary")
    private ArrayList<EmvPaymentItem> PaymentSummary;

    public ArrayList<CheckoutOrderItem> getOrderDetails() {
        return OrderDetails;
    }

    public void setOrderDetails(ArrayList<CheckoutOrderItem> orderDetails) {
        OrderDetails = orderDetails;
    }

    public ArrayList<EmvPaymentItem> getPaymentSummary() {
        return PaymentSummary;
    }

    public void setPaymentSummary(ArrayList<EmvPaymentItem> paymentSummary) {
        PaymentSummary = paymentSummary;
    }
}
