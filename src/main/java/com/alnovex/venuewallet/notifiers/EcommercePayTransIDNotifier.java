/*
 * Callback pair for creating a payment account: success passes back the transaction id string,
 * failure carries nothing.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommercePayTransIDNotifier {


    void onPaymentAccountCreateWithTransIDSuccess(String transactionID);

    void onPaymentAccountCreateWithTransIDFailure();
}
