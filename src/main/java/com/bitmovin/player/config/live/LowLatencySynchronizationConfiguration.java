package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

/**
 *
 * Contains a set of synchronization options that detail the threshold for playback rate and seek
 * as well as the recommended playback rate
 */
public class LowLatencySynchronizationConfiguration extends Configuration {

    private double playbackRateThreshold;
    private double seekThreshold;
    /**
     * The rate is a float while the thresholds are doubles, and the parcel code depends on these
     * widths. Changing a type means changing readFloat or readDouble to match.
     */
    private float playbackRate;

    /**
     * Constructor for LowLatencySynchronizationConfiguration.
     * Initialize the configuration with a playback rate threshold, a seek threshold and the playback rate
     */
    public LowLatencySynchronizationConfiguration(double playbackRateThreshold, double seekThreshold, float playbackRate) {
        // Values are stored as given with no range check. Nothing stops a seek threshold smaller
        // than the playback rate threshold, or a non-positive rate.
        this.playbackRateThreshold = playbackRateThreshold;
        this.seekThreshold         = seekThreshold;
        this.playbackRate          = playbackRate;
    }

    /**
     * Gets the value of the recommended playback rate
     */
    public float getPlaybackRate() {
        return playbackRate;
    }

    /**
     * Gets the playback rate threshold to be used in synchronization
     */
    public double getPlaybackRateThreshold() {
        return playbackRateThreshold;
    }

    /**
     * Gets the seek threshold to be used in synchronization
     */
    public double getSeekThreshold() {
        return seekThreshold;
    }

    /**
     * Sets the value of the recommended playback rate
     */
    public void setPlaybackRate(float playbackRate) {
        this.playbackRate = playbackRate;
    }

    /**
     * Sets the playback rate threshold to be used in synchronization
     */
    public void setPlaybackRateThreshold(double playbackRateThreshold) {
        this.playbackRateThreshold = playbackRateThreshold;
    }

    /**
     * Sets the seek threshold to be used in synchronization
     */
    public void setSeekThreshold(double seekThreshold) {
        this.seekThreshold = seekThreshold;
    }

    /* Parcelable Members */

    protected LowLatencySynchronizationConfiguration(Parcel in) {
        // Two doubles and then one float are read, in the exact order and widths written by
        // writeToParcel.
        playbackRateThreshold = in.readDouble();
        seekThreshold = in.readDouble();
        playbackRate = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(playbackRateThreshold);
        dest.writeDouble(seekThreshold);
        dest.writeFloat(playbackRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LowLatencySynchronizationConfiguration> CREATOR = new Creator<LowLatencySynchronizationConfiguration>() {
        @Override
        public LowLatencySynchronizationConfiguration createFromParcel(Parcel in) {
            return new LowLatencySynchronizationConfiguration(in);
        }

        @Override
        public LowLatencySynchronizationConfiguration[] newArray(int size) {
            return new LowLatencySynchronizationConfiguration[size];
        }
    };
}
