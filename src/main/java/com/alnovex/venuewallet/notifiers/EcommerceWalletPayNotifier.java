/*
 * Callbacks for wallet payment with the same shape as the authorize-pay notifier, except that
 * success delivers a full PayCheckoutResponse and payment failure carries no message; authorize
 * errors carry a PayError and closing reports a position.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;

public interface EcommerceWalletPayNotifier {

    void onAuthorizeError(PayError payError);

    void onPaySuccess(PayCheckoutResponse payCheckoutResponse);

    void onPayFailure();

    void onWalletClosed(int position);
}
