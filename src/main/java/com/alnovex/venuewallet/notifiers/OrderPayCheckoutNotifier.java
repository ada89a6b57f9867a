/*
 * Callbacks for pay checkout: success delivers a confirmation number, failure a failure code
 * string, and an access-token failure has its own no-data callback.
 */
package com.alnovex.venuewallet.notifiers;

public interface OrderPayCheckoutNotifier {


    void onAccessTokenFailure();

    void onPayCheckoutSuccess(String confirmationNumber);

    void onPayCheckoutFailure(String failureCode);
}
