package com.alnovex.venuewallet.holder;

import com.alnovex.venuewallet.model.VenueWalletConfigResponse;

/**
 * Callback for loading wallet config; a refresh-token failure is reported separately from an
 * ordinary config failure.
 */
public interface VenueWalletConfigNotifier {

  /**
   * On config data success.
   *
   * @param result the result
   */
  void onConfigDataSuccess(VenueWalletConfigResponse result);

  /**
   * On config data failure.
   */
  void onConfigDataFailure();

  /**
   * Gets refresh token failure.
   *
   * @param message the message
   */
  void getRefreshTokenFailure(String message);
}
