/*
 * Enumerates payment error kinds, each tied to an integer type code returned by getTypeCode.
 */
package com.alnovex.venuewallet.model.ordering;

public enum PayError {
    AUTHORIZE_ERROR(0);

    private final int typeCode;

    PayError(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }




}
