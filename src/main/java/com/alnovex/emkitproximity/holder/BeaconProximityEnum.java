/*
 * Names two states, START and STOP, each fixed to an integer code.
 */
package com.alnovex.emkitproximity.holder;

public enum BeaconProximityEnum
{
    START(0),
    STOP(1);

    private final int typeCode;

    private BeaconProximityEnum(int typeCode)
    {
        this.typeCode = typeCode;
    }


    /**
     * START yields 0 and STOP yields 1.
     */
    public int getTypeCode()
    {
        return typeCode;
    }
}
