package com.alnovex.venuewallet.holder;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

import java.util.ArrayList;

/**
 * Callback for loading the card list; success delivers every card at once in one list.
 */
public interface VenueWalletCardsListNotifier {

  /**
   * On Cards List Success.
   *
   * @param data the data
   */
  void onCardsListSuccess(ArrayList<VenueWalletCardsData> data);

  /**
   * On card list failure.
   */
  void onCardsListFailure();

  /**
   * Gets refresh token failure.
   *
   * @param message the message
   */
  void getRefreshTokenFailure(String message);
}
