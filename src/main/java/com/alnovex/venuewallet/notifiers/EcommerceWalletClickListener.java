/*
 * Single callback reporting a clicked wallet item together with its card data, list position and
 * header title.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

public interface EcommerceWalletClickListener {
    void onWalletItemClick(VenueWalletCardsData venueWalletCardsData, int position, String headerTitle);
}
