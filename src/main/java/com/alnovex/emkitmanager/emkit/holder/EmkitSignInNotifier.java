/*
 * Two-outcome callback where neither success nor failure carries any data.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitSignInNotifier {

  void onSuccess();

  void onFailure();
}
