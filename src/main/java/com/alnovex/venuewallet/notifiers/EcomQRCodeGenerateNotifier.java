/*
 * Callback pair for QR code generation: success delivers a QRCodeResponseData, failure delivers an
 * error message string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.QRCodeResponseData;

public interface EcomQRCodeGenerateNotifier {


    void onQRCodeSuccess(QRCodeResponseData qrCodeResponseData);

    void onQRCodeFailure(String error);
}
