// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.trackselection;

import java.util.Arrays;

public final class TrackSelectionArray {
    public final int length;
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
        this.length = trackSelections.length;
    }

    public TrackSelection get(int index) { return trackSelections[index]; }

    public TrackSelection[] getAll() { return trackSelections.clone(); }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return Arrays.equals(trackSelections, ((TrackSelectionArray) obj).trackSelections);
    }

    @Override public int hashCode() { return 527 + Arrays.hashCode(trackSelections); }
}
