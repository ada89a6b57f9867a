/*
 * Lists the live synchronization methods, with NTP as the only constant, and parcels each one as
 * its ordinal.
 */
package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines a synchronization method.
 */
public enum LiveSynchronizationMethod implements Parcelable {
    NTP;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering the constants changes which one an ordinal decodes to.
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSynchronizationMethod> CREATOR = new Creator<LiveSynchronizationMethod>() {
        @Override
        public LiveSynchronizationMethod createFromParcel(Parcel in) {
            // The read int indexes values(); an out-of-range int throws.
            return values()[in.readInt()];
        }

        @Override
        public LiveSynchronizationMethod[] newArray(int size) { return new LiveSynchronizationMethod[size];}
    };
}
