/*
 * Pairs a service charge id, read from the JSON key sc_id, with an amount.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartServiceCharges implements Serializable {
    @Expose
    @SerializedName("sc_id")
    String scId;
    Double amount;

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
