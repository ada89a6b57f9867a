/*
 * A serializable record of one offering usage. It holds an id, a nested offering, and a discount
 * amount and timestamp kept as strings, so nothing here parses or checks their format.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class EmvenueOfferingUsages implements Serializable {
    private MyOrderOffering offering;
    private String id;
    /**
     * Kept as text, unlike the double discount in OrderOfferings, so callers must parse it
     * themselves.
     */
    private String discountAmount;

    public MyOrderOffering getOffering() {
        return offering;
    }

    public void setOffering(MyOrderOffering offering) {
        this.offering = offering;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
