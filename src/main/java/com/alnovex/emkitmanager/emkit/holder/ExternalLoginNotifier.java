/*
 * Login callback with three outcomes: an EmIDSAccount on success, or a message for authentication
 * failure or for general failure.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.initv2.model.EmIDSAccount;

public interface ExternalLoginNotifier {

  void onLoginSuccessful(EmIDSAccount emIDSAccount);
  void userAuthenticationFailed(String errorMessage);

  void onLoginFailed(String errorMessage);
}
