package com.bitmovin.player.config.advertising;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines a playable source for an AdItem.
 */
public class AdSource implements Parcelable {

    private AdSourceType type;
    private String tag;

    /**
     * Constructor for AdSource.
     * Defines the AdSourceType type and the string tag for the ad
     */
    public AdSource(AdSourceType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    /**
     * The ad tag url to be played in this AdSource
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * The ad type of this AdSource
     */
    public AdSourceType getType() {
        return this.type;
    }

    /* Parcelable Members */

    private AdSource(Parcel in) {
        // The enum type is stored as a nested Parcelable, and it must come before the tag to match
        // writeToParcel.
        type = in.readParcelable(AdSource.class.getClassLoader());
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay type then tag, because the Parcel constructor reads in that same
        // sequence.
        dest.writeParcelable(type, flags);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdSource> CREATOR = new Creator<AdSource>() {
        @Override
        public AdSource createFromParcel(Parcel in) {
            return new AdSource(in);
        }

        @Override
        public AdSource[] newArray(int size) {
            return new AdSource[size];
        }
    };
}
