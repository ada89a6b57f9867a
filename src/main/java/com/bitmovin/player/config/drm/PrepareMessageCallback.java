/*
 * Implementations get no-op parceling by default: describeContents returns 0 and writeToParcel
 * leaves the parcel untouched, so only the byte-array transform remains to implement.
 */
package com.bitmovin.player.config.drm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns the DRM key request message into the payload sent to the license server. It travels with its configuration as a Parcelable that writes no data.
 */
public interface PrepareMessageCallback extends Parcelable {
    byte[] prepareMessage(byte[] message);

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
    }
}
