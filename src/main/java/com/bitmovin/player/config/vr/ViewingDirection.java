/*
 * Holds a pitch, roll and yaw in degrees that are always normalized on entry through update. Roll
 * and yaw wrap into [0, 360). Pitch folds into [-90, 90] with its sign kept.
 */
package com.bitmovin.player.config.vr;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
/**
 * This class represents the viewing direction
 */
public class ViewingDirection {
    @SerializedName("pitch")
    protected double pitch;

    @SerializedName("roll")
    protected double roll;

    @SerializedName("yaw")
    protected double yaw;

    public ViewingDirection(double pitch, double roll, double yaw) {
        update(pitch, roll, yaw);
    }

    /**
     * Gets a pitch
     *
     * @return Pitch
     */
    public double getPitch() {
        return pitch;
    }

    /**
     * Gets a roll
     *
     * @return Roll
     */
    public double getRoll() {
        return roll;
    }

    /**
     * Gets a yaw
     *
     * @return Yaw
     */
    public double getYaw() {
        return yaw;
    }

    /**
     * Subclasses can call this to change the direction while still getting the same normalization
     * as the constructor.
     */
    protected void update(double pitch, double roll, double yaw) {
        this.pitch = normalizePitch(pitch);
        this.roll = normalize(roll);
        this.yaw = normalize(yaw);
    }

    private static double normalize(double value) {
        // Java's % keeps the sign of the dividend, so the result needs this correction. For
        // example, -30 % 360 = -30, and adding 360 gives 330.
        double result = value % 360;
        if (result < 0) {
            result += 360;
        }
        return result;
    }

    private static double normalizePitch(double pitch) {
        double result = pitch % 180.0;

        boolean isNegative = result < 0;
        result = Math.abs(result);

        // Folds values back down past vertical. 135 gives 90 - 45 = 45, and -135 gives -45 because
        // of the sign restored below. An input of 180 gives 0.
        if (result > 90.0) {
            result = 90 - (result % 90);
        }

        if (isNegative) {
            result = -result;
        }

        return result;
    }
}
