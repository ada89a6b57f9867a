/*
 * Callbacks for loading configuration: success hands over an EcommerceConfigData, plain failure
 * passes nothing, and a token refresh failure passes an error string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceConfigData;

public interface EcommerceConfigDataNotifier {

    void onRefreshTokenFailure(String error);

    void onConfigDataSuccess(EcommerceConfigData ecommerceCardData);

    void onConfigDataFailure();
}
