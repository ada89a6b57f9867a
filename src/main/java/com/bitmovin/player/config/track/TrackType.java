/*
 * Lists the track kinds and lets a value travel through an Android Parcel as its ordinal int.
 */
package com.bitmovin.player.config.track;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * this enum represents the track types
 */
public enum TrackType implements Parcelable {
    TEXT, THUMBNAIL, AUDIO;

    /**
     * for the ability to parcel the TrackType
     */
    public static final Creator<TrackType> CREATOR = new Creator<TrackType>() {
        @Override
        public TrackType createFromParcel(Parcel in) {
            // Indexes values() with the ordinal written by writeToParcel. Reordering the constants
            // changes what a parcel decodes to, and an int outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            return TrackType.values()[in.readInt()];
        }

        @Override
        public TrackType[] newArray(int size) {
            return new TrackType[size];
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
