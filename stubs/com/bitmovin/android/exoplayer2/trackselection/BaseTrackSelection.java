// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.trackselection;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunk;
import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements TrackSelection {
    protected final TrackGroup group;
    protected final int length;
    protected final int[] tracks;
    protected final Format[] formats;
    private final long[] blacklistUntilTimes;

    public BaseTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
        this.length = tracks.length;
        this.formats = new Format[length];
        for (int i = 0; i < tracks.length; i++) {
            formats[i] = group.getFormat(tracks[i]);
        }
        Arrays.sort(formats, (a, b) -> b.bitrate - a.bitrate);
        this.tracks = new int[length];
        for (int i = 0; i < length; i++) {
            this.tracks[i] = group.indexOf(formats[i]);
        }
        blacklistUntilTimes = new long[length];
    }

    @Override public void enable() {}
    @Override public void disable() {}
    @Override public final TrackGroup getTrackGroup() { return group; }
    @Override public final int length() { return tracks.length; }
    @Override public final Format getFormat(int index) { return formats[index]; }
    @Override public final int getIndexInTrackGroup(int index) { return tracks[index]; }

    @Override
    public final int indexOf(Format format) {
        for (int i = 0; i < length; i++) {
            if (formats[i] == format) return i;
        }
        return -1;
    }

    @Override
    public final int indexOf(int indexInTrackGroup) {
        for (int i = 0; i < length; i++) {
            if (tracks[i] == indexInTrackGroup) return i;
        }
        return -1;
    }

    @Override public final Format getSelectedFormat() { return formats[getSelectedIndex()]; }
    @Override public final int getSelectedIndexInTrackGroup() { return tracks[getSelectedIndex()]; }

    @Override
    public int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        return queue.size();
    }

    @Override
    public final boolean blacklist(int index, long blacklistDurationMs) {
        // Always records the end time and returns true here; ExoPlayer returns false without
        // blacklisting when every other track is already blacklisted, and guards the time sum
        // against overflow.
        blacklistUntilTimes[index] = Math.max(blacklistUntilTimes[index],
                android.os.SystemClock.elapsedRealtime() + blacklistDurationMs);
        return true;
    }

    protected final boolean isBlacklisted(int index, long nowMs) {
        return blacklistUntilTimes[index] > nowMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BaseTrackSelection other = (BaseTrackSelection) obj;
        return group == other.group && Arrays.equals(tracks, other.tracks);
    }

    @Override
    public int hashCode() { return 31 * System.identityHashCode(group) + Arrays.hashCode(tracks); }
}
