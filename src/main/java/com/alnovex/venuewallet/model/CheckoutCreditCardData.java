/*
 * Carries only the id of a credit card chosen at checkout, stored as a String.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class CheckoutCreditCardData implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
