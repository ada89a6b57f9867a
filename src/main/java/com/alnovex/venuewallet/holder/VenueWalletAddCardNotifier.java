package com.alnovex.venuewallet.holder;

/**
 * Callback for adding a card; success carries a message string rather than card data.
 */
public interface VenueWalletAddCardNotifier {

  /**
   * On Add Card Success.
   *
   * @param message the message
   */
  void onAddCardSuccess(String message);

  /**
   * On Add Card Failure.
   */
  void onAddCardsFailure();

  /**
   * Gets refresh token failure.
   *
   * @param message the message
   */
  void getRefreshTokenFailure(String message);
}
