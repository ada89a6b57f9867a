/*
 * Callback pair for a state code lookup: success delivers the province code string, failure
 * carries nothing.
 */
package com.alnovex.venuewallet.notifiers;

public interface GetStateCodeNotifier {

    void onGetStateCodeSuccess(String provinceCode);

    void onGetStateCodeFailure();


}
