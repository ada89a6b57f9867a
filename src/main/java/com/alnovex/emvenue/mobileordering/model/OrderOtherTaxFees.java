/*
 * Pairs a charge's display name with its amount, both strings; the amount is never parsed here.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderOtherTaxFees implements Serializable {

    private String name;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
