/*
 * Groups an external payment id, a payment object string and a list of ExternalPayment entries
 * under the JSON keys ExternalPaymentId, ExternalPaymentObject and Payments.
 */
package com.alnovex.venuewallet.model.ordering;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalPaymentData implements Serializable {
    @Expose
    @SerializedName("ExternalPaymentId")
    private String externalPaymentId;
    @Expose
    @SerializedName("ExternalPaymentObject")
    private String externalPaymentObject;

    /**
     * The list is stored and returned by reference. JSON without a Payments key leaves it null
     * rather than empty, since no default list is created.
     */
    @Expose
    @SerializedName("Payments")
    private ArrayList<ExternalPayment> payments;

    public String getExternalPaymentId() {
        return externalPaymentId;
    }

    public void setExternalPaymentId(String externalPaymentId) {
        this.externalPaymentId = externalPaymentId;
    }

    public String getExternalPaymentObject() {
        return externalPaymentObject;
    }

    public void setExternalPaymentObject(String externalPaymentObject) {
        this.externalPaymentObject = externalPaymentObject;
    }

    public ArrayList<ExternalPayment> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<ExternalPayment> payments) {
        this.payments = payments;
    }
}
