package com.alnovex.venuewallet.holder;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

/**
 * Callback for editing a card; success returns the updated card data.
 */
public interface VenueWalletEditCardNotifier {

  /**
   * On edit card success.
   *
   * @param result the result
   */
  void onEditCardSuccess(VenueWalletCardsData result);

  /**
   * On Edit card failure.
   */
  void onEditCardsFailure();

  /**
   * Gets refresh token failure.
   *
   * @param message the message
   */
  void getRefreshTokenFailure(String message);
}
