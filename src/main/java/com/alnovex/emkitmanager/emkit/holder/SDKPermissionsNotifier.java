/*
 * Two-outcome callback in which onSuccess and onFailure take no arguments.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface SDKPermissionsNotifier {

  void onSuccess();

  void onFailure();
}
