// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
