/*
 * Two-outcome callback whose sign-out success and failure methods take no arguments.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitUserSignoutNotifier {

  void signoutSuccess();

  void signoutFailed();
}
