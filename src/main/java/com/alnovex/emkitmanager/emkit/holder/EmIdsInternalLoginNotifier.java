/*
 * Callback that passes an EmIDSAccount on success and nothing on failure.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.initv2.model.EmIDSAccount;

public interface EmIdsInternalLoginNotifier {

  void onSuccess(EmIDSAccount emIDSAccount);

  void onFailure();
}
