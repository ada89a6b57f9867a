package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

/**
 * Used to share data between ewallet list and ewallet details
 */
public interface EcommerceBenefitsNotifier {

    /**
     * Used to get the details of the selected offer card
     *
     * @param id       unique card id
     * @param cardData all the data of the card
     */
    void selectedOfferCard(String id, VenueWalletCardsData cardData);
}
