/*
 * Callback that returns a String result on success and nothing on failure.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitSingnedInNotifier {
  void onSignedInSuccess(String result);
  void onSignedInFailed();
}
