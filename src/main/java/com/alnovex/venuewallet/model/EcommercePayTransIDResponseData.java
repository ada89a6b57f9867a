/*
 * Wraps one EcommercePayTransIDResponse. With no annotations, Gson's default naming binds the
 * field only to a JSON key spelled exactly PaymentAccountCreateWithTransIDResponse.
 */
package com.alnovex.venuewallet.model;

public class EcommercePayTransIDResponseData {
    EcommercePayTransIDResponse PaymentAccountCreateWithTransIDResponse;

    public EcommercePayTransIDResponse getPaymentAccountCreateWithTransIDResponse() {
        return PaymentAccountCreateWithTransIDResponse;
    }

    public void setPaymentAccountCreateWithTransIDResponse(EcommercePayTransIDResponse PaymentAccountResponse) {
        this.PaymentAccountCreateWithTransIDResponse = PaymentAccountResponse;
    }
}
