// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import com.bitmovin.android.exoplayer2.C;
import java.util.Arrays;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) { return trackGroups[index]; }

    public int indexOf(TrackGroup group) {
        for (int i = 0; i < length; i++) {
            if (trackGroups[i] == group) return i;
        }
        return C.INDEX_UNSET;
    }

    public boolean isEmpty() { return length == 0; }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        TrackGroupArray other = (TrackGroupArray) obj;
        return length == other.length && Arrays.equals(trackGroups, other.trackGroups);
    }

    @Override public int hashCode() { return Arrays.hashCode(trackGroups); }
}
