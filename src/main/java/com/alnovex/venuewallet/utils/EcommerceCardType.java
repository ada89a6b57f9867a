/*
 * Maps a card-number string to a card network by testing each constant's regex in declaration
 * order.
 */
package com.alnovex.venuewallet.utils;

import java.util.regex.Pattern;

public enum EcommerceCardType {

    UNKNOWN,
    VISA("^4[0-9]$"),
    MASTERCARD("^(5[1-5]$|2(22[1-9][0-9]$|2[3-9][0-9]$|[3-6][0-9]$|7[0-1][0-9]$|720[0-9]$))"),
    AMERICAN_EXPRESS("^3[47]$"),
    DINERS_CLUB("^36"),
    DINERS_CARTE_BLANCHE("^30[0-5]"),
    DISCOVER("^6(?:011|5[0-9]{2})$"),
    JCB("^35(2[89]|[3-8][0-9])");

    private Pattern pattern;

    EcommerceCardType(String pattern){
        this.pattern = Pattern.compile(pattern);
    }
    EcommerceCardType() {
        this.pattern = null;
    }

    /**
     * Because matches() needs the whole string to fit, "42" returns VISA, while "4242" fits no
     * pattern and returns UNKNOWN. UNKNOWN is skipped through its null pattern.
     */
    public static EcommerceCardType detect(String cardNumber) {

        for (EcommerceCardType cardType : EcommerceCardType.values()) {
            if (null == cardType.pattern) continue;
            if (cardType.pattern.matcher(cardNumber).matches()) return cardType;
        }

        return UNKNOWN;
    }
}
