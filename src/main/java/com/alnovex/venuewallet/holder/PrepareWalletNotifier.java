/*
 * Callback contract with one success method and two error overloads, one carrying an
 * EmkitErrorCode.
 */
package com.alnovex.venuewallet.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface PrepareWalletNotifier {

    void onWalletPrepareSuccess();

    void onWalletPrepareError(EmkitErrorCode errorCode);

    void onWalletPrepareError();

}
