// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.trackselection;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunk;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.bitmovin.android.exoplayer2.upstream.BandwidthMeter;
import com.bitmovin.android.exoplayer2.util.Clock;
import java.util.List;

/** Picks the highest bitrate that fits the allocated bandwidth. */
public class AdaptiveTrackSelection extends BaseTrackSelection {

    public interface BandwidthProvider {
        long getAllocatedBandwidth();
    }

    public static final class DefaultBandwidthProvider implements BandwidthProvider {
        private final BandwidthMeter bandwidthMeter;
        private final float bandwidthFraction;
        private final long reservedBandwidth;

        public DefaultBandwidthProvider(BandwidthMeter bandwidthMeter, float bandwidthFraction, long reservedBandwidth) {
            this.bandwidthMeter = bandwidthMeter;
            this.bandwidthFraction = bandwidthFraction;
            this.reservedBandwidth = reservedBandwidth;
        }

        @Override
        public long getAllocatedBandwidth() {
            long totalBandwidth = (long) (bandwidthMeter.getBitrateEstimate() * bandwidthFraction);
            return Math.max(0L, totalBandwidth - reservedBandwidth);
        }
    }

    public static class Factory implements TrackSelection.Factory {
        public static final int DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS = 10000;
        public static final int DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS = 25000;
        public static final int DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS = 25000;
        public static final float DEFAULT_BANDWIDTH_FRACTION = 0.7f;
        public static final float DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE = 0.75f;
        public static final long DEFAULT_MIN_TIME_BETWEEN_BUFFER_REEVALUTATION_MS = 2000;

        protected BandwidthMeter bandwidthMeter;
        protected final int minDurationForQualityIncreaseMs;
        protected final int maxDurationForQualityDecreaseMs;
        protected final int minDurationToRetainAfterDiscardMs;
        protected final float bandwidthFraction;
        protected final float bufferedFractionToLiveEdgeForQualityIncrease;
        protected final long minTimeBetweenBufferReevaluationMs;
        protected final Clock clock;

        public Factory() {
            this(DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS, DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                    DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, DEFAULT_BANDWIDTH_FRACTION);
        }

        public Factory(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs, float bandwidthFraction) {
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
            this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
            this.bandwidthFraction = bandwidthFraction;
            this.bufferedFractionToLiveEdgeForQualityIncrease = DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE;
            this.minTimeBetweenBufferReevaluationMs = DEFAULT_MIN_TIME_BETWEEN_BUFFER_REEVALUTATION_MS;
            this.clock = Clock.DEFAULT;
        }

        @Override
        public TrackSelection[] createTrackSelections(Definition[] definitions, BandwidthMeter bandwidthMeter) {
            TrackSelection[] selections = new TrackSelection[definitions.length];
            int totalFixedBandwidth = 0;
            for (int i = 0; i < selections.length; i++) {
                Definition definition = definitions[i];
                if (definition != null && definition.tracks.length == 1) {
                    selections[i] = new FixedTrackSelection(definition.group, definition.tracks[0],
                            definition.reason, definition.data);
                    int bitrate = definition.group.getFormat(definition.tracks[0]).bitrate;
                    if (bitrate != Format.NO_VALUE) totalFixedBandwidth += bitrate;
                }
            }
            // Here each adaptive selection gets the whole allocated bandwidth, whereas ExoPlayer
            // divides it between two or more adaptive selections with allocation checkpoints. For
            // example, with a 2,000,000 bit/s estimate, the 0.7 fraction and one fixed 128,000
            // bit/s track, every adaptive selection here sees 1,400,000 − 128,000 = 1,272,000
            // bit/s.
            for (int i = 0; i < selections.length; i++) {
                Definition definition = definitions[i];
                if (definition != null && definition.tracks.length > 1) {
                    selections[i] = createAdaptiveTrackSelection(definition.group, bandwidthMeter, definition.tracks,
                            totalFixedBandwidth);
                }
            }
            return selections;
        }

        protected AdaptiveTrackSelection createAdaptiveTrackSelection(TrackGroup group, BandwidthMeter bandwidthMeter,
                int[] tracks, int totalFixedTrackBandwidth) {
            return new AdaptiveTrackSelection(group, tracks,
                    new DefaultBandwidthProvider(this.bandwidthMeter != null ? this.bandwidthMeter : bandwidthMeter,
                            bandwidthFraction, totalFixedTrackBandwidth),
                    minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs,
                    minDurationToRetainAfterDiscardMs, bufferedFractionToLiveEdgeForQualityIncrease,
                    minTimeBetweenBufferReevaluationMs, clock);
        }
    }

    protected final BandwidthProvider bandwidthProvider;
    protected final long minDurationForQualityIncreaseUs;
    protected final long maxDurationForQualityDecreaseUs;
    protected final long minDurationToRetainAfterDiscardUs;
    protected final float bufferedFractionToLiveEdgeForQualityIncrease;
    protected final long minTimeBetweenBufferReevaluationMs;
    protected final Clock clock;
    protected float playbackSpeed;
    protected int selectedIndex;
    protected int reason;

    public AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthProvider bandwidthProvider,
            long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs,
            long minDurationToRetainAfterDiscardMs, float bufferedFractionToLiveEdgeForQualityIncrease,
            long minTimeBetweenBufferReevaluationMs, Clock clock) {
        super(group, tracks);
        this.bandwidthProvider = bandwidthProvider;
        this.minDurationForQualityIncreaseUs = minDurationForQualityIncreaseMs * 1000L;
        this.maxDurationForQualityDecreaseUs = maxDurationForQualityDecreaseMs * 1000L;
        this.minDurationToRetainAfterDiscardUs = minDurationToRetainAfterDiscardMs * 1000L;
        this.bufferedFractionToLiveEdgeForQualityIncrease = bufferedFractionToLiveEdgeForQualityIncrease;
        this.minTimeBetweenBufferReevaluationMs = minTimeBetweenBufferReevaluationMs;
        this.clock = clock;
        this.playbackSpeed = 1f;
        this.selectedIndex = determineIdealSelectedIndex(Long.MIN_VALUE);
        this.reason = C.SELECTION_REASON_INITIAL;
    }

    @Override public void onPlaybackSpeed(float playbackSpeed) { this.playbackSpeed = playbackSpeed; }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        long nowMs = clock.elapsedRealtime();
        int currentSelectedIndex = selectedIndex;
        selectedIndex = determineIdealSelectedIndex(nowMs);
        if (selectedIndex == currentSelectedIndex) {
            return;
        }
        if (!isBlacklisted(currentSelectedIndex, nowMs)) {
            Format currentFormat = getFormat(currentSelectedIndex);
            Format selectedFormat = getFormat(selectedIndex);
            // This stub always compares against the fixed minimum. ExoPlayer lowers it to
            // bufferedFractionToLiveEdgeForQualityIncrease times availableDurationUs when less
            // media than the minimum is available. For example, with 8 s available and a 10 s
            // minimum, ExoPlayer steps up at 6 s buffered, while here 10 s can never be buffered,
            // so near a live edge the quality never rises.
            if (selectedFormat.bitrate > currentFormat.bitrate && bufferedDurationUs < minDurationForQualityIncreaseUs) {
                selectedIndex = currentSelectedIndex;
            } else if (selectedFormat.bitrate < currentFormat.bitrate
                    && bufferedDurationUs >= maxDurationForQualityDecreaseUs) {
                selectedIndex = currentSelectedIndex;
            }
        }
        if (selectedIndex != currentSelectedIndex) {
            reason = C.SELECTION_REASON_ADAPTIVE;
        }
    }

    @Override public int getSelectedIndex() { return selectedIndex; }
    @Override public int getSelectionReason() { return reason; }
    @Override public Object getSelectionData() { return null; }

    private int determineIdealSelectedIndex(long nowMs) {
        long effectiveBitrate = (long) (bandwidthProvider.getAllocatedBandwidth() / playbackSpeed);
        int lowestBitrateNonBlacklistedIndex = 0;
        for (int i = 0; i < length; i++) {
            if (nowMs == Long.MIN_VALUE || !isBlacklisted(i, nowMs)) {
                if (getFormat(i).bitrate <= effectiveBitrate) {
                    return i;
                }
                lowestBitrateNonBlacklistedIndex = i;
            }
        }
        return lowestBitrateNonBlacklistedIndex;
    }
}
