/*
 * Wraps a list of EmvPaymentItem read from the JSON key items. The no-argument constructor builds
 * an instance whose list stays null until set.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmvPaymentSummary implements Serializable {
    @SerializedName("items")
    @Expose
    private ArrayList<EmvPaymentItem> items;

    /**
     * Returns the stored list reference itself, so changes made to it show in this summary.
     */
    public ArrayList<EmvPaymentItem> getPaymentItems() {
        return items;
    }

    public void setPaymentItems(ArrayList<EmvPaymentItem> paymenyItems) {
        this.items = paymenyItems;
    }

    public EmvPaymentSummary(ArrayList<EmvPaymentItem> paymenyItems) {
        this.items = paymenyItems;
    }

    public EmvPaymentSummary() {
    }
}
