/*
 * Error kinds with numeric codes: ERROR is 1, and the specific errors use 1001 through 1004.
 */
package com.alnovex.venuewallet.utils;

public enum EcommerceRecordedType {

    ERROR(1),
    LOCATOR_ERROR(1001),
    LOCATION_ERROR(1002),
    POS_ID_ERROR(1003),
    RADIUS_ERROR(1004);

    private final int typeCode;

    EcommerceRecordedType(int typeCode){
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }


}
