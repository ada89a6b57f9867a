// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
package com.google.android.gms.wallet;

public class TransactionInfo {
    public String currencyCode;
    public String totalPrice;
    public int totalPriceStatus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final TransactionInfo info = new TransactionInfo();

        public Builder setCurrencyCode(String currencyCode) {
            info.currencyCode = currencyCode;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            info.totalPrice = totalPrice;
            return this;
        }

        public Builder setTotalPriceStatus(int totalPriceStatus) {
            info.totalPriceStatus = totalPriceStatus;
            return this;
        }

        /**
         * This builds with no currency code set, while the Google Pay builder throws when the
         * currency code is missing.
         */
        public TransactionInfo build() {
            return info;
        }
    }
}
