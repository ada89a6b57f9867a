/*
 * Callback that delivers an AuthorizeToken on success or an error message string on failure.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.venueidentity.model.AuthorizeToken;

public interface EmkitFBLoginNotifier {

  void onFBLoginSuccess(AuthorizeToken authorizeToken);

  void onFBLoginFailed(String errorMessage);
}
