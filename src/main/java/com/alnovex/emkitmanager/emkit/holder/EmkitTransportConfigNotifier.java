/*
 * Callback that delivers an EmkitTransportConfig on success or an error message string when it
 * fails.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.emkitmanager.emkit.model.EmkitTransportConfig;

public interface EmkitTransportConfigNotifier {

  void onTransportConfigSuccess(EmkitTransportConfig emkitTransportConfig);
  void onTransportConfigFailed(String errorMessage);
}
