// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

import java.util.ArrayList;

public class ShippingAddressRequirements {
    public final ArrayList<String> allowedCountryCodes = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ShippingAddressRequirements requirements = new ShippingAddressRequirements();

        public Builder addAllowedCountryCode(String countryCode) {
            requirements.allowedCountryCodes.add(countryCode);
            return this;
        }

        public ShippingAddressRequirements build() {
            return requirements;
        }
    }
}
