/*
 * Callback pair for checkout results: success receives the response text, failure receives the
 * error message.
 */
package com.alnovex.venuewallet.mobileordering.notifier;

public interface OrderCheckoutNotifier {

    public void orderCheckoutSuccess(String orderResponse);

    public void orderCheckoutFailure(String errorMessage);

}
