/*
 * Wraps a single ExternalPaymentData reference with a getter and setter; it stays null until set.
 */
package com.alnovex.venuewallet.model.ordering;

public class PayCheckoutResponse {

    private ExternalPaymentData externalPaymentData;

    public ExternalPaymentData getExternalPaymentData() {
        return externalPaymentData;
    }

    public void setExternalPaymentData(ExternalPaymentData externalPaymentData) {
        this.externalPaymentData = externalPaymentData;
    }
}
