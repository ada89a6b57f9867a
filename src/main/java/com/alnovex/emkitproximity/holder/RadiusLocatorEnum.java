/*
 * Names six radius locator commands, each with a fixed integer code.
 */
package com.alnovex.emkitproximity.holder;

public enum RadiusLocatorEnum
{
    START(0),
    STOP(1),
    FETCH(2),
    DETACH(3),
    RELEASE(4),
    REFETCH(5);
    private final int typeCode;

    private RadiusLocatorEnum(int typeCode)
    {
        this.typeCode = typeCode;
    }


    /**
     * Codes run from 0 to 5 in declaration order, so START is 0 and REFETCH is 5.
     */
    public int getTypeCode()
    {
        return typeCode;
    }
}
