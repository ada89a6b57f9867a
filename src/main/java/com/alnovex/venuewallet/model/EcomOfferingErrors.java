/*
 * Pairs an offering id with a text reason, forming one entry of a review error's list of offering
 * errors.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcomOfferingErrors implements Serializable {
    @Expose
    @SerializedName("offering_id")
    private int offeringId;
    private String reason;

    public int getOfferingId() {
        return offeringId;
    }

    public void setOfferingId(int offeringId) {
        this.offeringId = offeringId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
