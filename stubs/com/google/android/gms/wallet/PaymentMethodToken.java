// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

public class PaymentMethodToken {
    private final String token;

    public PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
