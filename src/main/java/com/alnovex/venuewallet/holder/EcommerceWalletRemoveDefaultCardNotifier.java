package com.alnovex.venuewallet.holder;

/**
 * Callback for removing the default card; success hands back the id of the card that was removed.
 */
public interface EcommerceWalletRemoveDefaultCardNotifier {

  /**
   * On remove default card success.
   *
   * @param cardId the card id
   */
  void onRemoveDefaultCardSuccess(String cardId);

  /**
   * On remove default card failure.
   */
  void onRemoveDefaultCardFailure();

  /**
   * Gets refresh token failure.
   *
   * @param message the message
   */
  void getRefreshTokenFailure(String message);
}
