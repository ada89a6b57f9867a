/*
 * Callbacks for loading a card list: success delivers an ArrayList of VenueWalletCardsData, plain
 * failure passes nothing, and a token refresh failure passes an error string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

import java.util.ArrayList;

public interface EcommerceSvCardListNotifier {


    void onRefreshTokenFailure(String error);

    void onEcommerceSvCardListSuccess(ArrayList<VenueWalletCardsData> venueWalletCardsData);

    void onEcommerceSvCardListFailure();
}
