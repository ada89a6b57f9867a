/*
 * Serializable holder for a Google Pay order's identifier, cart id and total, which lets it be
 * placed in an Intent or Bundle extra.
 */
package com.alnovex.venuewallet.external.googlepay;

import java.io.Serializable;

public class GPayPaymentData implements Serializable {
    private String orderIdentifier;
    private String cartId;
    /**
     * Total amount stored as a double, with no currency recorded here.
     */
    private double payTotal;

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public double getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(double payTotal) {
        this.payTotal = payTotal;
    }
}
