/*
 * Holds one tax or fee line as a title and an amount. Both are Strings, and no numeric parsing or
 * formatting happens here.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderingTaxFees implements Serializable {
    private String amount;
    private String title;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
