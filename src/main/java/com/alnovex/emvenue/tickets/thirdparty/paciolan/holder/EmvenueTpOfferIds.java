/*
 * Carries a single int under the name offerIds, 0 until set.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpOfferIds {
    private int offerIds;

    public int getOfferIds() {
        return offerIds;
    }

    public void setOfferIds(int offerIds) {
        this.offerIds = offerIds;
    }
}
