// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
// Google Pay is a payment service: this client reports Google Pay as unavailable and every payment
// sheet as cancelled, unless a test sets readyToPay / paymentResult itself.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    public static boolean readyToPay = false;
    public static PaymentData paymentResult = null;

    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (paymentResult != null) {
            return Tasks.forResult(paymentResult);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
    }
}
