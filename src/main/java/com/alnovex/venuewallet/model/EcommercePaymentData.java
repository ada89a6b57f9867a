/*
 * Carries a total as a double, an external payment ID and object, and a list of EcommercePayments,
 * each under a capitalized JSON key. It declares no accessors, so these private fields are filled
 * and read only through reflection, as Gson does.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EcommercePaymentData implements Serializable {
    @Expose
    @SerializedName("TotalAmount")
    private double totalAmount;

    @Expose
    @SerializedName("ExternalPaymentId")
    private String externalPaymentId;

    @Expose
    @SerializedName("ExternalPaymentObject")
    private String externalPaymentObject;

    @Expose
    @SerializedName("Payments")
    private ArrayList<EcommercePayments> payments;
}
