package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

/**
 * A low latency configuration contract.
 */
public class LowLatencyConfiguration extends Configuration {

    private double targetLatency;
    private LowLatencySynchronizationConfiguration catchupConfiguration;
    private LowLatencySynchronizationConfiguration fallbackConfiguration;

    /**
     * Gets a low latency synchronization configuration object to be used when catching up
     */
    public LowLatencySynchronizationConfiguration getCatchupConfiguration() {
        return catchupConfiguration;
    }

    /**
     * Gets a low latency synchronization configuration object to be used when falling back
     */
    public LowLatencySynchronizationConfiguration getFallbackConfiguration() {
        return fallbackConfiguration;
    }

    /**
     * Gets the target latency to be updated at
     */
    public double getTargetLatency() {
        return targetLatency;
    }

    /**
     * Sets a low latency synchronization configuration object to be used when catching up
     */
    public void setCatchupConfiguration(LowLatencySynchronizationConfiguration catchupConfiguration) {
        this.catchupConfiguration = catchupConfiguration;
    }

    /**
     * Sets a low latency synchronization configuration object to be used when falling back
     */
    public void setFallbackConfiguration(LowLatencySynchronizationConfiguration fallbackConfiguration) {
        this.fallbackConfiguration = fallbackConfiguration;
    }

    /**
     * Sets the target latency to be updated at
     */
    public void setTargetLatency(double targetLatency) {
        this.targetLatency = targetLatency;
    }

    /* Parcelable Members */

    public LowLatencyConfiguration() {this(3);}

    public LowLatencyConfiguration(double targetLatency) {
        // Both defaults use a playback rate threshold of 1 and a seek threshold of 4. Catchup
        // plays at 1.2x to reduce latency, and fallback plays at 0.95x to let latency grow back
        // toward the target.
        this(
                targetLatency,
                new LowLatencySynchronizationConfiguration(1, 4, 1.2f),
                new LowLatencySynchronizationConfiguration(1, 4, 0.95f)
        );
    }

    public LowLatencyConfiguration(double targetLatency,
                                   LowLatencySynchronizationConfiguration catchupConfiguration,
                                   LowLatencySynchronizationConfiguration fallbackConfiguration
    ) {
        this.targetLatency = targetLatency;
        this.catchupConfiguration = catchupConfiguration;
        this.fallbackConfiguration = fallbackConfiguration;
    }

    protected LowLatencyConfiguration(Parcel in) {
        // A single class loader serves both nested configs because they share a type.
        final ClassLoader cl = LowLatencySynchronizationConfiguration.class.getClassLoader();

        // Read order is targetLatency, catchup, then fallback, the same as writeToParcel. Swapping
        // the two nested reads would silently exchange the catchup and fallback settings.
        targetLatency = in.readDouble();
        catchupConfiguration = in.readParcelable(cl);
        fallbackConfiguration = in.readParcelable(cl);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(targetLatency);
        dest.writeParcelable(catchupConfiguration, flags);
        dest.writeParcelable(fallbackConfiguration, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LowLatencyConfiguration> CREATOR = new Creator<LowLatencyConfiguration>() {
        @Override
        public LowLatencyConfiguration createFromParcel(Parcel in) {
            return new LowLatencyConfiguration(in);
        }

        @Override
        public LowLatencyConfiguration[] newArray(int size) {
            return new LowLatencyConfiguration[size];
        }
    };
}
