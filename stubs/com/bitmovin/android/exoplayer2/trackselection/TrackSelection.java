// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.trackselection;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunk;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.bitmovin.android.exoplayer2.upstream.BandwidthMeter;
import java.util.List;

public interface TrackSelection {

    final class Definition {
        public final TrackGroup group;
        public final int[] tracks;
        public final int reason;
        public final Object data;

        public Definition(TrackGroup group, int... tracks) {
            this(group, tracks, 0, null);
        }

        public Definition(TrackGroup group, int[] tracks, int reason, Object data) {
            this.group = group;
            this.tracks = tracks;
            this.reason = reason;
            this.data = data;
        }
    }

    interface Factory {
        TrackSelection[] createTrackSelections(Definition[] definitions, BandwidthMeter bandwidthMeter);
    }

    void enable();

    void disable();

    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    int indexOf(Format format);

    int indexOf(int indexInTrackGroup);

    Format getSelectedFormat();

    int getSelectedIndexInTrackGroup();

    int getSelectedIndex();

    int getSelectionReason();

    Object getSelectionData();

    default void onPlaybackSpeed(float playbackSpeed) {}

    default void onDiscontinuity() {}

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators);

    int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);

    boolean blacklist(int index, long blacklistDurationMs);
}
