/*
 * Holds the extra part of a review error: the list of per-offering errors read from
 * offering_errors, which is null when that key is absent.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EcomReviewExtra implements Serializable {
  @Expose
  @SerializedName("offering_errors")
    private ArrayList<EcomOfferingErrors>offeringErrors;

    public ArrayList<EcomOfferingErrors> getOfferingErrors() {
        return offeringErrors;
    }

    public void setOfferingErrors(ArrayList<EcomOfferingErrors> offeringErrors) {
        this.offeringErrors = offeringErrors;
    }
}
