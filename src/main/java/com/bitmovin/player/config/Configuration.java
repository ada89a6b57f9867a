package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is the base Configuration class from which the other configuration classes are inherited.
 */
public abstract class Configuration implements Parcelable {

    public Configuration() {
    }

    /**
     * Reads nothing, so subclasses must read their own fields right away, in the order their
     * writeToParcel wrote them.
     */
    protected Configuration(Parcel in) {
    }

    @Override
    public int describeContents() {
        // No parcel here carries file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);
}
