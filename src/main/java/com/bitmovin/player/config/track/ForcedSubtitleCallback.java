/*
 * The interface supplies no CREATOR, so reading an implementation back from a Parcel depends on
 * the implementing class. The default writeToParcel also leaves any of its state behind.
 */
package com.bitmovin.player.config.track;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Decides whether a subtitle track is a forced one. It travels with its configuration as a Parcelable that writes no data.
 */
public interface ForcedSubtitleCallback extends Parcelable {
    boolean isForcedSubtitle(SubtitleTrack subtitleTrack);

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
    }
}
