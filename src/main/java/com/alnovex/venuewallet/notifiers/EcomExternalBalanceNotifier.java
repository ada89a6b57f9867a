/*
 * Callback pair for a balance lookup: success hands over the EcomExternalCardResponse, failure
 * passes nothing.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcomExternalCardResponse;

public interface EcomExternalBalanceNotifier {


    void onBalanceSuccess(EcomExternalCardResponse ecomExternalCardResponse);

    void onBalanceFailure();
}
