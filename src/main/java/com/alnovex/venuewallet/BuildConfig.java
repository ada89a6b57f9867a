package com.alnovex.venuewallet;

/**
 * Build settings of the wallet module. The Google Pay merchant id is a placeholder, so direct
 * tokenization stays off until a real id is configured.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final String LIBRARY_PACKAGE_NAME = "com.alnovex.venuewallet";

    public static final String BUILD_TYPE = "debug";

    public static final String PAYMENT_GATEWAY_MERCHANT_ID = "REPLACE_ME";
}
