/*
 * Callback pair for loading wallet data: success delivers an EcomPWAWalletData object, failure
 * delivers an error string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcomPWAWalletData;

public interface EcomPWAWalletNotifier {


    void onPWAWalletSuccess(EcomPWAWalletData freedomPaySessionKeyResponse);

    void onPWAWalletFailure(String error);
}
