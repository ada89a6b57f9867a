/*
 * Lists five stored-value card types, each bound to a fixed code from 1 to 5. The code is one
 * above the ordinal, so GIFT_CARD has ordinal 3 but code 4.
 */
package com.alnovex.venuewallet.model;

public enum EcommerceSVCardType {
    LOADED_VALUE(1),
    COMPS(2),
    POINTS(3),
    GIFT_CARD(4),
    VALUE_TRANSFERABLE(5);

    private final int typeCode;

    EcommerceSVCardType(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
