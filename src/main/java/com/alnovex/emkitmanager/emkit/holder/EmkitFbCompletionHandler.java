/*
 * Completion callback that passes an AuthorizeToken on success or an error message string
 * otherwise.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.venueidentity.model.AuthorizeToken;

public interface EmkitFbCompletionHandler {

  void fbTokenSuccess(AuthorizeToken authorizeToken);

  void fbTokenError(String errorMessage);
}
