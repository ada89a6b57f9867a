/*
 * Describes one payment line for JSON exchange: tender type and label, payment method, paid
 * amount, an opaque payment object string and a tip. Gson maps each field to a capitalised JSON
 * key such as TenderType or PaidAmount. The class has no logic beyond getters and setters.
 */
package com.alnovex.venuewallet.model.ordering;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalPayment implements Serializable {



    @Expose
    @SerializedName("TenderType")
    private String tenderType;
    @Expose
    @SerializedName("TenderLabel")
    private String tenderLabel;
    @Expose
    @SerializedName("PaymentMethod")
    private String paymentMethod;
    /**
     * The paid amount is a float while the tip is a double. Both are stored independently, and
     * nothing here adds the tip into the paid amount.
     */
    @Expose
    @SerializedName("PaidAmount")
    private float paidAmount;
    /**
     * Kept as a raw string, so a structured payment object has to be serialised by the caller
     * before it is set.
     */
    @Expose
    @SerializedName("ExternalPaymentObject")
    private String externalPaymentObject;
    @Expose
    @SerializedName("TipAmount")
    private double tipAmount;
    public String getTenderType() {
        return tenderType;
    }

    public void setTenderType(String tenderType) {
        this.tenderType = tenderType;
    }

    public String getTenderLabel() {
        return tenderLabel;
    }

    public void setTenderLabel(String tenderLabel) {
        this.tenderLabel = tenderLabel;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getExternalPaymentObject() {
        return externalPaymentObject;
    }

    public void setExternalPaymentObject(String externalPaymentObject) {
        this.externalPaymentObject = externalPaymentObject;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }
}
