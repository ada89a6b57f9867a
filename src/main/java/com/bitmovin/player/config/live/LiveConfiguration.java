package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Live and Low Latency configuration contract
 */
public class LiveConfiguration extends Configuration {

    private LowLatencyConfiguration lowLatencyConfiguration;
    private List<SynchronizationConfigurationEntry> synchronization = new ArrayList<>();
    /**
     * A value of -1 acts as the unset marker when no offset is configured. Any real offset
     * replaces it.
     */
    private double liveEdgeOffset = -1f;

    /**
     * Adds a synchronization configuration object in the synchronization array
     * @param source the url to be used in synchronization
     * @param method the method to be used in synchronization
     * @return the created SynchronizationConfigurationEntry object
     */
    public SynchronizationConfigurationEntry addSynchronizationEntry(String source, LiveSynchronizationMethod method) {
        // The constructor of the entry rejects a null source or method, so a bad argument throws
        // here before the list is changed.
        SynchronizationConfigurationEntry entry = new SynchronizationConfigurationEntry(source, method);
        synchronization.add(entry);
        return entry;
    }

    /**
     * Gets the live edge offset, in seconds, detailing the live playback edge
     */
    public double getLiveEdgeOffset() {
        return liveEdgeOffset;
    }

    /**
     * Gets a low latency configuration object
     */
    public LowLatencyConfiguration getLowLatencyConfiguration() {
        return lowLatencyConfiguration;
    }

    /**
     * Gets the array of live synchronization configuration objects
     */
    public List<SynchronizationConfigurationEntry> getSynchronization() {
        // Callers get a read-only view; entries can only be added through addSynchronizationEntry.
        // Writes to the view throw UnsupportedOperationException.
        return Collections.unmodifiableList(synchronization);
    }

    /**
     * Sets the live edge offset, in seconds, detailing the live playback edge
     */
    public void setLiveEdgeOffset(double liveEdgeOffset) {
        this.liveEdgeOffset = liveEdgeOffset;
    }

    /**
     * Sets a low latency configuration object
     */
    public void setLowLatencyConfiguration(LowLatencyConfiguration lowLatencyConfiguration) {
        this.lowLatencyConfiguration = lowLatencyConfiguration;
    }

    /* Parcelable Implementation */

    public LiveConfiguration() {}

    public LiveConfiguration(Parcel in) {
        lowLatencyConfiguration = in.readParcelable(LowLatencyConfiguration.class.getClassLoader());
        // readTypedList fills an existing list, so a fresh one must exist first. Entries are
        // rebuilt through the entry's CREATOR.
        synchronization = new ArrayList<>();
        in.readTypedList(synchronization, SynchronizationConfigurationEntry.CREATOR);
        liveEdgeOffset = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is low latency config, sync list, then edge offset; the Parcel constructor must
        // read in the same sequence. A null low latency config round-trips as null.
        dest.writeParcelable(lowLatencyConfiguration, flags);
        dest.writeTypedList(synchronization);
        dest.writeDouble(liveEdgeOffset);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveConfiguration> CREATOR = new Creator<LiveConfiguration>() {
        @Override
        public LiveConfiguration createFromParcel(Parcel in) {
            return new LiveConfiguration(in);
        }

        @Override
        public LiveConfiguration[] newArray(int size) {
            return new LiveConfiguration[size];
        }
    };
}
