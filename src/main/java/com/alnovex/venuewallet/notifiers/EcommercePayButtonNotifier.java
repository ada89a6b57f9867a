/*
 * Callbacks for a pay button: one delivers the created View, preauth success supplies token type,
 * access token and account id, and charge results report success or failure.
 */
package com.alnovex.venuewallet.notifiers;

import android.view.View;

public interface EcommercePayButtonNotifier {


    void onViewSuccess(View view);

    void onPreAuthSuccess(String tokenType, String accessToken, String accountId);

    void onPreAuthFailure();

    void onPayChargeSuccess();

    void onPayChargeFailure();
}
