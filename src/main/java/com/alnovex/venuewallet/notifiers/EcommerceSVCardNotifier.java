package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

/**
 * Used to share data between ewallet list and ewallet details
 */
public interface EcommerceSVCardNotifier {
    /**
     * Used to get the details of the selected card
     *
     * @param id        unique card id
     * @param isPrimary is current card is primary
     * @param cardData  all the data of the card
     */
    void selectedSVCard(String id, boolean isPrimary, VenueWalletCardsData cardData);
}
