/*
 * Implementations get no-op parceling by default: describeContents returns 0 and writeToParcel
 * leaves the parcel untouched, so only the byte-array transform remains to implement.
 */
package com.bitmovin.player.config.drm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns the license server's response into the license handed to the DRM. It travels with its configuration as a Parcelable that writes no data.
 */
public interface PrepareLicenseCallback extends Parcelable {
    byte[] prepareLicense(byte[] licenseResponse);

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
    }
}
