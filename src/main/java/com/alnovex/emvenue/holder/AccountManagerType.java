/*
 * Two account manager constants, each carrying a fixed integer code, 1 and 2, read through
 * getTypeCode.
 */
package com.alnovex.emvenue.holder;

public enum AccountManagerType {
    TICKETMASTER(1),
    SEATGEEK(2);

    private final int typeCode;

    AccountManagerType(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
