/*
 * Callback with two parameterless methods, one per network availability outcome.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface CheckNetworkAvailabilityNotifier {

  void onNetworkAvailable();

  void onNetworkNotAvailable();
}
