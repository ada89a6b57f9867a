/*
 * Pairs a total, held as a string, with a TippedCreditCard from the venuewallet ordering model
 * package; both are null until set.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.alnovex.venuewallet.mobileordering.model.TippedCreditCard;

import java.io.Serializable;

public class OrderPostOrderTip implements Serializable {

    private String total;
    private TippedCreditCard tippedCreditCard;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public TippedCreditCard getTippedCreditCard() {
        return tippedCreditCard;
    }

    public void setTippedCreditCard(TippedCreditCard tippedCreditCard) {
        this.tippedCreditCard = tippedCreditCard;
    }
}
