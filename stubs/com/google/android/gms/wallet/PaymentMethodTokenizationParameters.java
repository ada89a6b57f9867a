// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

import android.os.Bundle;

public class PaymentMethodTokenizationParameters {
    public int tokenizationType;
    public final Bundle parameters = new Bundle();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PaymentMethodTokenizationParameters params = new PaymentMethodTokenizationParameters();

        public Builder setPaymentMethodTokenizationType(int type) {
            params.tokenizationType = type;
            return this;
        }

        /**
         * An empty name or value is stored here, while the Google Pay builder rejects it with an
         * exception.
         */
        public Builder addParameter(String name, String value) {
            params.parameters.putString(name, value);
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return params;
        }
    }
}
