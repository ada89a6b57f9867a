/*
 * Point-of-sale categories, each with a fixed numeric code from 1 to 5 returned by getTypeCode.
 */
package com.alnovex.venuewallet.utils;

public enum EcommercePOSType {

    FoodAndBeverage(1),
    Merchandise(2),
    Bar(3),
    Tickets(4),
    All(5);

    private final int typeCode;

    EcommercePOSType(int typeCode){
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }


}
