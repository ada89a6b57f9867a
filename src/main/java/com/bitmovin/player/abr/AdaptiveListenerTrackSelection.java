/*
 * Lets an optional listener override the track index that the base adaptive algorithm chooses. On
 * each update, the previous index is recorded and the base selection runs. The listener then
 * receives both the previous and the newly chosen index and may return a replacement. The nested
 * factory builds these selections with a bandwidth provider.
 */
package com.bitmovin.player.abr;

import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunk;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.bitmovin.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.bitmovin.android.exoplayer2.upstream.BandwidthMeter;
import com.bitmovin.android.exoplayer2.util.Clock;

import java.util.List;

public class AdaptiveListenerTrackSelection extends AdaptiveTrackSelection {
    private TrackIndexListener listener;

    public AdaptiveListenerTrackSelection(TrackGroup group, int[] tracks, BandwidthProvider bandwidthProvider, long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, float bufferedFractionToLiveEdgeForQualityIncrease, long minTimeBetweenBufferReevaluationMs, Clock clock) {
        super(group, tracks, bandwidthProvider, minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, bufferedFractionToLiveEdgeForQualityIncrease, minTimeBetweenBufferReevaluationMs, clock);
    }

    public void setListener(TrackIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        // Captured before the base call because that call overwrites selectedIndex; it reaches the
        // listener as currentTrackIndex.
        int previousSelectedIndex = selectedIndex;

        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);

        if (listener == null) {
            return;
        }

        // The group is rebuilt from this selection's formats, so the returned index refers to the
        // same list that selectedIndex indexes.
        int newIndex = listener.selectTrackIndex(new TrackGroup(formats), previousSelectedIndex, selectedIndex);
        // Results outside the range are ignored and the base choice is kept; with length 3,
        // returning -1 or 3 changes nothing.
        if (newIndex >= 0 && newIndex < this.length) {
            selectedIndex = newIndex;
            // Returning the previous index keeps the base algorithm's reason untouched.
            if (previousSelectedIndex != newIndex) {
                // Custom selection reason marking a choice overridden by the listener
                reason = 10000;
            }
        }
    }

    public static final class Factory extends AdaptiveTrackSelection.Factory {
        @Override
        protected AdaptiveTrackSelection createAdaptiveTrackSelection(TrackGroup group, BandwidthMeter bandwidthMeter, int[] tracks, int totalFixedTrackBandwidth) {
            // A meter set on the factory takes precedence over the one passed in.
            bandwidthMeter = this.bandwidthMeter == null ? bandwidthMeter : this.bandwidthMeter;
            return new AdaptiveListenerTrackSelection(group, tracks, new DefaultBandwidthProvider(bandwidthMeter, bandwidthFraction, totalFixedTrackBandwidth), minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, bufferedFractionToLiveEdgeForQualityIncrease, minTimeBetweenBufferReevaluationMs, clock);
        }
    }

    public interface TrackIndexListener {
        /**
         * Returns the index to use, or any out-of-range value to accept desiredTrackIndex.
         */
        int selectTrackIndex(TrackGroup trackGroup, int currentTrackIndex, int desiredTrackIndex);
    }
}
