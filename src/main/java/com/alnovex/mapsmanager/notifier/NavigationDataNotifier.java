/*
 * Callback pair passing raw navigation data as a string, or signalling failure.
 */
package com.alnovex.mapsmanager.notifier;

public interface NavigationDataNotifier {
    void navigationDataSuccess(String successBody);
    void navigationDataFailure();
}
