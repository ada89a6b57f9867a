// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;

public class PaymentDataRequest {
    public final ArrayList<Integer> allowedPaymentMethods = new ArrayList<>();
    public CardRequirements cardRequirements;
    public TransactionInfo transactionInfo;
    public PaymentMethodTokenizationParameters tokenizationParameters;
    public boolean shippingAddressRequired;
    public boolean phoneNumberRequired;
    public boolean emailRequired;
    public ShippingAddressRequirements shippingAddressRequirements;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PaymentDataRequest request = new PaymentDataRequest();

        public Builder addAllowedPaymentMethods(Collection<Integer> methods) {
            request.allowedPaymentMethods.addAll(methods);
            return this;
        }

        public Builder setCardRequirements(CardRequirements cardRequirements) {
            request.cardRequirements = cardRequirements;
            return this;
        }

        public Builder setTransactionInfo(TransactionInfo transactionInfo) {
            request.transactionInfo = transactionInfo;
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            request.tokenizationParameters = parameters;
            return this;
        }

        public Builder setShippingAddressRequired(boolean required) {
            request.shippingAddressRequired = required;
            return this;
        }

        public Builder setPhoneNumberRequired(boolean required) {
            request.phoneNumberRequired = required;
            return this;
        }

        public Builder setEmailRequired(boolean required) {
            request.emailRequired = required;
            return this;
        }

        public Builder setShippingAddressRequirements(ShippingAddressRequirements requirements) {
            request.shippingAddressRequirements = requirements;
            return this;
        }

        public PaymentDataRequest build() {
            return request;
        }
    }
}
