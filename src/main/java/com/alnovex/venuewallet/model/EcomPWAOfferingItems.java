/*
 * Joins one offering with the discounts that apply to it; the wallet's added values and benefits
 * are both lists of these pairs.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcomPWAOfferingItems implements Serializable {
    /**
     * Null when the JSON omits the key, so check before iterating.
     */
    private ArrayList<EcomPWADiscounts> discounts;
    private EcomPWAOffering offering;

    public ArrayList<EcomPWADiscounts> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<EcomPWADiscounts> discounts) {
        this.discounts = discounts;
    }

    public EcomPWAOffering getOffering() {
        return offering;
    }

    public void setOffering(EcomPWAOffering offering) {
        this.offering = offering;
    }
}
