// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    public static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private static PaymentData last;

    private final CardInfo cardInfo;
    private final PaymentMethodToken paymentMethodToken;

    public PaymentData(CardInfo cardInfo, PaymentMethodToken paymentMethodToken) {
        this.cardInfo = cardInfo;
        this.paymentMethodToken = paymentMethodToken;
    }

    /** The payment data the payment sheet put into its result intent, null when there is none. */
    public static PaymentData getFromIntent(Intent data) {
        // Any flagged intent returns the last data stored; the SDK reads the data parceled into
        // that intent.
        return data != null && data.getBooleanExtra(EXTRA, false) ? last : null;
    }

    static void putInto(Intent data, PaymentData paymentData) {
        last = paymentData;
        data.putExtra(EXTRA, true);
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
