/*
 * A serializable description of the digital wallet used for an order: its type, the card operator
 * and the last four digits, all kept as unchecked strings.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderDigitalWalletDetails implements Serializable {
    private String type;
    private String creditCardOperator;
    private String last4;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreditCardOperator() {
        return creditCardOperator;
    }

    public void setCreditCardOperator(String creditCardOperator) {
        this.creditCardOperator = creditCardOperator;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }
}
