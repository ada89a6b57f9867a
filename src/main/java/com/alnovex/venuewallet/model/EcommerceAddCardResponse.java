/*
 * Wraps the card in an add-card reply. Gson reads it from the JSON key card, which is the field
 * name, not the name the accessors use.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceAddCardResponse implements Serializable {

    private VenueWalletCardsData card;

    public VenueWalletCardsData getVenueWalletCardsData() {
        return card;
    }

    public void setVenueWalletCardsData(VenueWalletCardsData card) {
        this.card = card;
    }
}
