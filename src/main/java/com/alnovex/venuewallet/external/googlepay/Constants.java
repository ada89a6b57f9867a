/*
 * Fixed values for building Google Pay request parameters. All of them are static and filled when
 * the class loads, so callers read them without creating an instance.
 */
package com.alnovex.venuewallet.external.googlepay;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Google Pay request settings: the card networks and authentication methods accepted, and the
 * gateway and direct tokenization parameters (placeholders until a merchant is configured).
 */
public class Constants {

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> SUPPORTED_NETWORKS = Arrays.asList(
            "AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA");

    public static final List<String> SUPPORTED_METHODS = Arrays.asList(
            "PAN_ONLY", "CRYPTOGRAM_3DS");

    public static final String PAYMENT_GATEWAY_TOKENIZATION_NAME = "example";

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass whose instance block adds
     * both entries. The map stays mutable, because only the reference is final.
     */
    public static final HashMap<String, String> PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS = new HashMap<String, String>() {
        {
            put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
            put("gatewayMerchantId", "exampleGatewayMerchantId");
        }
    };

    public static final String DIRECT_TOKENIZATION_PUBLIC_KEY = "REPLACE_ME";

    public static final HashMap<String, String> DIRECT_TOKENIZATION_PARAMETERS = new HashMap<String, String>() {
        {
            put("protocolVersion", "ECv2");
            put("publicKey", DIRECT_TOKENIZATION_PUBLIC_KEY);
        }
    };
}
