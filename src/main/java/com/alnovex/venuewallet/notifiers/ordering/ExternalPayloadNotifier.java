/*
 * Callback reporting either a built EMV payment request or a failure without details.
 */
package com.alnovex.venuewallet.notifiers.ordering;

import com.alnovex.venuewallet.model.EmvPaymentRequest;

public interface ExternalPayloadNotifier {

    void externalPayloadSuccess(EmvPaymentRequest paymentRequest);

    void externalPayloadFailure();
}
