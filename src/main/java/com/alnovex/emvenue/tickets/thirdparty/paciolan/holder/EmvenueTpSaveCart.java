/*
 * Serializable bean of two strings, lastModified and orderNumber, kept as text and stored without
 * parsing or validation, so any format the caller supplies passes through.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpSaveCart implements Serializable {

    private String lastModified;
    private String orderNumber;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
