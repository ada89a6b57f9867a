/*
 * Serializable bean around one int amount, which defaults to 0 and accepts any value, including
 * negatives.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpItemCharge implements Serializable {

    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
