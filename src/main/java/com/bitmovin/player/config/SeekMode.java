/*
 * Lists four seek modes and parcels each one as its ordinal.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public enum SeekMode implements Parcelable {
    EXACT,            // exact seek mode
    CLOSEST_SYNC,     // seek for the closest sync
    PREVIOUS_SYNC,    // seek for the previous sync
    NEXT_SYNC

    ;

    public static final Parcelable.Creator<SeekMode> CREATOR = new Parcelable.Creator<SeekMode>() {
        public SeekMode createFromParcel(Parcel source) {
            // Indexes values() by the written ordinal, so 3 gives NEXT_SYNC. Reordering or
            // inserting constants therefore changes how existing parcels decode, and an
            // out-of-range int throws ArrayIndexOutOfBoundsException.
            return SeekMode.values()[source.readInt()];
        }

        public SeekMode[] newArray(int size) {
            return new SeekMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
