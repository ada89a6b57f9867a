package com.bitmovin.player.config.vr;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;
import com.google.gson.annotations.SerializedName;

/**
 * Configure the viewing window of an VR video
 */
public class VRViewingWindowConfiguration extends Configuration {

    /**
     * Viewing window configuration parcelable creator
     */
    public static final Creator<VRViewingWindowConfiguration> CREATOR = new Creator<VRViewingWindowConfiguration>() {
        @Override
        public VRViewingWindowConfiguration createFromParcel(Parcel in) {
            return new VRViewingWindowConfiguration(in);
        }

        @Override
        public VRViewingWindowConfiguration[] newArray(int size) {
            return new VRViewingWindowConfiguration[size];
        }
    };

    /**
     * The defaults allow the full range: pitch from -90 to 90 and yaw from 0 to 360. The setters
     * do not check that each minimum stays below its maximum.
     */
    @SerializedName("maxPitch")
    private double maxPitch = 90;

    @SerializedName("maxYaw")
    private double maxYaw = 360;

    @SerializedName("minPitch")
    private double minPitch = -90;

    @SerializedName("minYaw")
    private double minYaw = 0;

    /**
     * Gets a max pitch
     *
     * @return Max pitch
     */
    public double getMaxPitch() {
        return maxPitch;
    }

    /**
     * Gets a max yaw
     *
     * @return Max yaw
     */
    public double getMaxYaw() {
        return maxYaw;
    }

    /**
     * Gets a min pitch
     *
     * @return Min pitch
     */
    public double getMinPitch() {
        return minPitch;
    }

    /**
     * Gets a min yaw
     *
     * @return Min yaw
     */
    public double getMinYaw() {
        return minYaw;
    }

    /**
     * Sets a max pitch
     *
     * @param maxPitch Max pitch
     */
    public void setMaxPitch(double maxPitch) {
        this.maxPitch = maxPitch;
    }

    /**
     * Sets a max yaw
     *
     * @param maxYaw Max yaw
     */
    public void setMaxYaw(double maxYaw) {
        this.maxYaw = maxYaw;
    }

    /**
     * Sets a min pitch
     *
     * @param minPitch Min pitch
     */
    public void setMinPitch(double minPitch) {
        this.minPitch = minPitch;
    }

    /**
     * Sets a min yaw
     *
     * @param minYaw Min yaw
     */
    public void setMinYaw(double minYaw) {
        this.minYaw = minYaw;
    }

    /**
     * The field order is max pitch, max yaw, min pitch, min yaw. The parcel constructor must read
     * them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(maxPitch);
        out.writeDouble(maxYaw);
        out.writeDouble(minPitch);
        out.writeDouble(minYaw);
    }

    /**
     * Default constructor
     */
    public VRViewingWindowConfiguration() {
    }

    /**
     * Mirrors the write order of writeToParcel. Swapping any two reads would silently exchange
     * those limits.
     */
    private VRViewingWindowConfiguration(Parcel in) {
        super(in);
        maxPitch = in.readDouble();
        maxYaw = in.readDouble();
        minPitch = in.readDouble();
        minYaw = in.readDouble();
    }
}
