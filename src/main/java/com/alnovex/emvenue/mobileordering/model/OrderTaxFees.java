/*
 * Serializable title and amount for one tax or fee line; the amount is kept as a String exactly as
 * set, with no parsing or formatting.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderTaxFees implements Serializable {

    private String title;
    private String amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
