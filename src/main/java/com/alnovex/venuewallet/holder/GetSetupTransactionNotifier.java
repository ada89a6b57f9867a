package com.alnovex.venuewallet.holder;

/**
 * Callback for the setup-transaction request; success delivers the raw response string, unparsed.
 */
public interface GetSetupTransactionNotifier {

  /**
   * On setup transaction success.
   *
   * @param setupTransactionResponse the setup transaction response
   */
  void onSetupTransactionSuccess(String setupTransactionResponse);

  /**
   * On setup transaction failure.
   */
  void onSetupTransactionFailure();
}
