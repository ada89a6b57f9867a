package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

/**
 * Used to share data between ewallet list and ewallet details
 */
public interface EcommerceCouponCardNotifier {

    /**
     * Used to get the details of the selected card
     *
     * @param id         unique card id
     * @param coupon     coupon code of the card
     * @param cardData   all the data of the card
     */
    void selectedCouponCard(String id, String coupon, VenueWalletCardsData cardData);

    /**
     * Unlike selectedCouponCard it takes a primary flag instead of a coupon code. It also passes
     * the card's data.
     */
    void selectedSplitCouponCard(String id, boolean isPrimary, VenueWalletCardsData cardData);
}
