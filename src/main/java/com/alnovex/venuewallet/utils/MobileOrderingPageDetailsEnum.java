/*
 * Each mobile ordering page is tied to a fixed integer code, running from 1001 for the
 * questionnaire to 1010, which getTypeCode returns.
 */
package com.alnovex.venuewallet.utils;

public enum MobileOrderingPageDetailsEnum {

    QUESTIONNAIRE(1001),
    SEAT_SELECTION(1002),
    VENDOR_LIST(1003),
    PRODUCT_DETAILS(1004),
    USER_CART(1005),
    CHECKOUT(1006),
    GIFT_CARD(1007),
    CASH2CARD(1008),
    SEAT_SCANNING(1009),
    SKIDATA_PARKING(1010);

    private final int typeCode;

    MobileOrderingPageDetailsEnum(int type) {
        typeCode = type;
    }

    public int getTypeCode() {
        return typeCode;
    }

}
