/*
 * Two-outcome callback whose success and failure methods take no arguments.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitPermissionsNotifier {

  void onSuccess();

  void onFailure();
}
