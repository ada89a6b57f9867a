package com.alnovex.venuewallet.notifiers;

/**
 * Reports a proxy request result. The two onProxyResultError overloads are separate methods: one
 * carries the server response and the other carries nothing, so implementers must handle both.
 */
public interface VenueProxyNotifier {

    /**
     * Proxy request result is success
     * @param serversResponse response given by the server
     */
    void onProxyResultSuccess(Object serversResponse);

    /**
     * Proxy request result is error
     */
    void onProxyResultError();

    /**
     * Proxy request result is error
     * @param serversResponse response given by the server
     */
    void onProxyResultError(Object serversResponse);

}
