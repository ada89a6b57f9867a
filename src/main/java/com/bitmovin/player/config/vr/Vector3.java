/*
 * Stores three doubles that are set once in the constructor and only read afterwards. No range
 * check or unit conversion happens here, so values stay exactly as passed.
 */
package com.bitmovin.player.config.vr;

/**
 * A change of the viewing direction: x, y and z in degrees, applied to pitch, roll and yaw.
 */
public class Vector3 {
    private final double x;
    private final double y;
    private final double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
