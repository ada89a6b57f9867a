/*
 * Callbacks for authorizing and paying from a wallet: authorize errors carry a PayError, payment
 * success an order id, payment failure a message, and closing reports a position.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.ordering.PayError;

public interface EcommerceWalletAuthorizePayNotifier {


    void onAuthorizeError(PayError payError);

    void onPaySuccess(String orderId);

    void onPayFailure(String message);

    void onWalletClosed(int position);

}
