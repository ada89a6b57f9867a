// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.analytics;

import android.view.Surface;
import com.bitmovin.android.exoplayer2.ExoPlaybackException;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.PlaybackParameters;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.metadata.Metadata;
import com.bitmovin.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener.LoadEventInfo;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener.MediaLoadData;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;
import java.io.IOException;

public interface AnalyticsListener {

    final class EventTime {
        public final long realtimeMs;
        public final Timeline timeline;
        public final int windowIndex;
        public final MediaPeriodId mediaPeriodId;
        public final long eventPlaybackPositionMs;
        public final long currentPlaybackPositionMs;
        public final long totalBufferedDurationMs;

        public EventTime(long realtimeMs, Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId,
                long eventPlaybackPositionMs, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }
    }

    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}
    default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {}
    default void onTimelineChanged(EventTime eventTime, int reason) {}
    default void onPositionDiscontinuity(EventTime eventTime, int reason) {}
    default void onSeekStarted(EventTime eventTime) {}
    default void onSeekProcessed(EventTime eventTime) {}
    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {}
    default void onLoadingChanged(EventTime eventTime, boolean isLoading) {}
    default void onPlayerError(EventTime eventTime, ExoPlaybackException error) {}
    default void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
    default void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}
    default void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}
    default void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}
    default void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
            IOException error, boolean wasCanceled) {}
    default void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {}
    default void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {}
    default void onMediaPeriodCreated(EventTime eventTime) {}
    default void onMediaPeriodReleased(EventTime eventTime) {}
    default void onReadingStarted(EventTime eventTime) {}
    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}
    default void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {}
    default void onMetadata(EventTime eventTime, Metadata metadata) {}
    /**
     * The counters arrive typed as Object in this stub, where the library passes a
     * DecoderCounters; the same holds for onDecoderDisabled.
     */
    default void onDecoderEnabled(EventTime eventTime, int trackType, Object decoderCounters) {}
    default void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {}
    default void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {}
    default void onDecoderDisabled(EventTime eventTime, int trackType, Object decoderCounters) {}
    default void onAudioSessionId(EventTime eventTime, int audioSessionId) {}
    default void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}
    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {}
    default void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {}
    default void onRenderedFirstFrame(EventTime eventTime, Surface surface) {}
    default void onVolumeChanged(EventTime eventTime, float volume) {}
    default void onDrmSessionAcquired(EventTime eventTime) {}
    default void onDrmKeysLoaded(EventTime eventTime) {}
    default void onDrmSessionManagerError(EventTime eventTime, Exception error) {}
    default void onDrmKeysRestored(EventTime eventTime) {}
    default void onDrmKeysRemoved(EventTime eventTime) {}
    default void onDrmSessionReleased(EventTime eventTime) {}
}
