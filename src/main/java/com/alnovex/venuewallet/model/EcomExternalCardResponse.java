/*
 * Carries only a card balance, kept as a String exactly as it was set, with no numeric parsing.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomExternalCardResponse implements Serializable {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
