// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;

public class CardRequirements {
    public final ArrayList<Integer> allowedCardNetworks = new ArrayList<>();
    public boolean billingAddressRequired;
    public int billingAddressFormat;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final CardRequirements requirements = new CardRequirements();

        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            requirements.allowedCardNetworks.addAll(networks);
            return this;
        }

        public Builder setBillingAddressRequired(boolean required) {
            requirements.billingAddressRequired = required;
            return this;
        }

        public Builder setBillingAddressFormat(int format) {
            requirements.billingAddressFormat = format;
            return this;
        }

        /**
         * This builds with no card networks added, and the adder accepts an empty list, while the
         * Google Pay builder throws in both cases.
         */
        public CardRequirements build() {
            return requirements;
        }
    }
}
