package com.alnovex.venuewallet.holder;

/**
 * Callback for obtaining an access token; a refresh-token failure carries its own message.
 */
public interface VenueWalletAccessTokenNotifier {

  /**
   * Access Token Success.
   */
  void onAccessTokenSuccess();

  /**
   * On Access Token failue.
   */
  void onAccessTokenFailure();

  /**
   * Gets refresh token failure.
   *
   * @param message the message
   */
  void getRefreshTokenFailure(String message);
}
