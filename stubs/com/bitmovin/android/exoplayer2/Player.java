// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {
            Object manifest = null;
            if (timeline.getWindowCount() == 1) {
                manifest = timeline.getWindow(0, new Timeline.Window()).manifest;
            }
            onTimelineChanged(timeline, manifest, reason);
        }
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onSeekProcessed() {}
    }

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;
    int DISCONTINUITY_REASON_SEEK_ADJUSTMENT = 2;
    int DISCONTINUITY_REASON_AD_INSERTION = 3;
    int DISCONTINUITY_REASON_INTERNAL = 4;

    int TIMELINE_CHANGE_REASON_PREPARED = 0;
    int TIMELINE_CHANGE_REASON_RESET = 1;
    int TIMELINE_CHANGE_REASON_DYNAMIC = 2;

    void addListener(EventListener listener);
    void removeListener(EventListener listener);
    int getPlaybackState();
    ExoPlaybackException getPlaybackError();
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    boolean isPlaying();
    boolean isLoading();
    void seekTo(long positionMs);
    void seekTo(int windowIndex, long positionMs);
    void setPlaybackParameters(PlaybackParameters playbackParameters);
    PlaybackParameters getPlaybackParameters();
    void stop();
    void stop(boolean reset);
    void release();
    int getRendererCount();
    int getRendererType(int index);
    TrackGroupArray getCurrentTrackGroups();
    TrackSelectionArray getCurrentTrackSelections();
    Object getCurrentManifest();
    Timeline getCurrentTimeline();
    int getCurrentPeriodIndex();
    int getCurrentWindowIndex();
    long getDuration();
    long getCurrentPosition();
    long getBufferedPosition();
    long getTotalBufferedDuration();
    boolean isCurrentWindowDynamic();
    boolean isCurrentWindowSeekable();
}
