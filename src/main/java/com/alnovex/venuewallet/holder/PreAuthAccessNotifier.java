package com.alnovex.venuewallet.holder;

/**
 * Callback for the pre-auth request, delivering the raw response string.
 */
public interface PreAuthAccessNotifier {

  /**
   * On pre auth success.
   *
   * @param preAuthResponse the pre auth response
   */
  void onPreAuthSuccess(String preAuthResponse);

  /**
   * On pre auth failure.
   */
  void onPreAuthFailure();
}
