/*
 * Callback pair for a card balance lookup: success delivers an EcommerceSvCardData, failure
 * carries nothing.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceSvCardData;

public interface EcommerceSvCardBalanceNotifier {


    void onSvCardBalanceSuccess(EcommerceSvCardData ecommerceSvCardData);

    void onSvCardBalanceFailure();
}
