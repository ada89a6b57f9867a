/*
 * Callback pair for fetching a session key: success delivers the public session key string,
 * failure carries nothing.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcomGetFreedomPaySessionKeyNotifier {

    void onEcomGetFreedomPaySessionSuccess(String publicSessionKey);

    void onEcomGetFreedomPaySessionFailure();
}
