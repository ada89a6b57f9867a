/*
 * Pairs a synchronization source string with a LiveSynchronizationMethod and carries the pair
 * across a Parcel. The public constructor rejects a null source or method. The Parcel constructor
 * reads the fields back in the order writeToParcel writes them: source, then method.
 */
package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.Validate;

/**
 * A parcelable container for live synchronization configuration data
 */
public class SynchronizationConfigurationEntry implements Parcelable {

    private String source;
    private LiveSynchronizationMethod method;

    /**
     * Constructor for SynchronizationConfigurationEntry. Associates a source to a synchronization method
     */
    public SynchronizationConfigurationEntry(String source, LiveSynchronizationMethod method) {
        // Validate.notNull throws NullPointerException, so a half-filled entry cannot be built.
        Validate.notNull(source);
        Validate.notNull(method);

        this.source = source;
        this.method = method;
    }

    public LiveSynchronizationMethod getMethod() {
        return method;
    }

    public String getSource() {
        return source;
    }


    /* Parcelable Members */

    protected SynchronizationConfigurationEntry(Parcel in) {
        source = in.readString();
        // The enum's class loader is passed so that readParcelable can resolve the
        // LiveSynchronizationMethod CREATOR.
        method = in.readParcelable(LiveSynchronizationMethod.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the reads in the Parcel constructor; swapping these lines breaks
        // decoding.
        dest.writeString(source);
        dest.writeParcelable(method, flags);
    }

    public static final Creator<SynchronizationConfigurationEntry> CREATOR = new Creator<SynchronizationConfigurationEntry>() {
        @Override
        public SynchronizationConfigurationEntry createFromParcel(Parcel in) {
            return new SynchronizationConfigurationEntry(in);
        }

        @Override
        public SynchronizationConfigurationEntry[] newArray(int size) {
            return new SynchronizationConfigurationEntry[size];
        }
    };
}
