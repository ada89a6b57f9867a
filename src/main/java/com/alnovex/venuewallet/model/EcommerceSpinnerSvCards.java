/*
 * Holds one amount kept as a string; nothing here parses or checks it.
 */
package com.alnovex.venuewallet.model;

public class EcommerceSpinnerSvCards {

    private String svCardsAmount;

    public String getSvCardsAmount() {
        return svCardsAmount;
    }

    public void setSvCardsAmount(String svCardsAmount) {
        this.svCardsAmount = svCardsAmount;
    }
}
