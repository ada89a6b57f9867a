package com.alnovex.venuewallet.holder;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

/**
 * Callback for fetching the default wallet card; a refresh-token failure is reported apart from an
 * ordinary failure.
 */
public interface EcommerceWalletGetDefaultCardNotifier {

  /**
   * Get default card success.
   *
   * @param data the data
   */
  void onDefaultCardSuccess(VenueWalletCardsData data);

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
