/*
 * Names two proximity kinds, GEOFENCE and BEACON, each with an integer code.
 */
package com.alnovex.emkitproximity.holder;

public enum EmkitProximityType
{
    GEOFENCE(1),
    BEACON(2);

    private final int typeCode;

    private EmkitProximityType(int typeCode)
    {
        this.typeCode = typeCode;
    }


    /**
     * GEOFENCE yields 1 and BEACON yields 2.
     */
    public int getTypeCode()
    {
        return typeCode;
    }
}
