package com.alnovex.venuewallet.holder;

/**
 * Callback for setting the default card; success passes the card id rather than the full card
 * data.
 */
public interface EcommerceWalletSetDefaultCardNotifier {

  /**
   * On set default card success.
   *
   * @param cardId the card id
   */
  void onDefaultCardSuccess(String cardId);

  /**
   * On default card failure.
   */
  void onDefaultCardFailure();

  /**
   * Gets refresh token failure.
   *
   * @param message the message
   */
  void getRefreshTokenFailure(String message);
}
