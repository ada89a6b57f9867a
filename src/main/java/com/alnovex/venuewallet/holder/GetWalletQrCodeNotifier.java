/*
 * Two-method callback: success receives a response string, failure takes nothing.
 */
package com.alnovex.venuewallet.holder;

public interface GetWalletQrCodeNotifier {
  void onWalletQrCodeSuccess(String walletQrCodeResponse);
  void onWalletQrCodeFailure();
}
