// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.bitmovin.android.exoplayer2.analytics.AnalyticsListener;
import com.bitmovin.android.exoplayer2.metadata.MetadataOutput;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.MediaSource;
import com.bitmovin.android.exoplayer2.source.SampleStream;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.text.TextOutput;
import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectorResult;
import com.bitmovin.android.exoplayer2.upstream.BandwidthMeter;
import com.bitmovin.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.bitmovin.android.exoplayer2.util.Clock;
import com.bitmovin.android.exoplayer2.util.Util;
import com.bitmovin.android.exoplayer2.video.VideoListener;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player of the stand-in engine. It prepares the media source it is given, publishes the source's timeline and
 * the track groups of its period, runs the track selector over them and moves through its states; while playing, its
 * position advances with the clock up to the window's duration. It decodes and renders nothing.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public static final class Builder {
        private final Context context;
        private final RenderersFactory renderersFactory;
        private TrackSelector trackSelector;
        private LoadControl loadControl;
        private BandwidthMeter bandwidthMeter;
        private Looper looper;
        private Clock clock;
        private boolean buildCalled;

        /**
         * A null factory is accepted here, and the player then falls back to four placeholder
         * renderers, while ExoPlayer's one-argument builder uses a DefaultRenderersFactory.
         */
        public Builder(Context context) { this(context, null); }

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
            this.looper = Util.getLooper();
            this.clock = Clock.DEFAULT;
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
            return this;
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public Builder setClock(Clock clock) {
            this.clock = clock;
            return this;
        }

        public SimpleExoPlayer build() {
            if (buildCalled) throw new IllegalStateException();
            buildCalled = true;
            return new SimpleExoPlayer(context, renderersFactory,
                    trackSelector != null ? trackSelector : new DefaultTrackSelector(context),
                    loadControl != null ? loadControl : new DefaultLoadControl(),
                    bandwidthMeter != null ? bandwidthMeter : new DefaultBandwidthMeter(), clock, looper);
        }
    }

    private final Renderer[] renderers;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final BandwidthMeter bandwidthMeter;
    private final Clock clock;
    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<TextOutput> textOutputs = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<MetadataOutput> metadataOutputs = new CopyOnWriteArraySet<>();
    private final MediaSource.MediaSourceCaller sourceCaller = this::onSourceInfoRefreshed;
    private final MediaPeriod.Callback periodCallback = new MediaPeriod.Callback() {
        @Override public void onPrepared(MediaPeriod mediaPeriod) { onPeriodPrepared(mediaPeriod); }
        @Override public void onContinueLoadingRequested(MediaPeriod source) {}
    };
    private final Runnable endOfWindow = this::onEndOfWindow;

    private MediaSource mediaSource;
    private MediaPeriod mediaPeriod;
    private MediaSource.MediaPeriodId periodId;
    private boolean periodPrepared;
    private Timeline timeline = Timeline.EMPTY;
    private Object manifest;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    private TrackSelectionArray trackSelections;
    private SampleStream[] sampleStreams;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean isPlaying;
    private ExoPlaybackException playbackError;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private SeekParameters seekParameters = SeekParameters.DEFAULT;
    private float volume = 1f;
    private long positionMs;
    private long anchorRealtimeMs;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private boolean released;

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl, BandwidthMeter bandwidthMeter, Clock clock, Looper looper) {
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        this.clock = clock;
        this.handler = new Handler(looper);
        TextOutput textProxy = cues -> {
            for (TextOutput output : textOutputs) output.onCues(cues);
        };
        MetadataOutput metadataProxy = metadata -> {
            for (MetadataOutput output : metadataOutputs) output.onMetadata(metadata);
        };
        // The video and audio event listeners and the DRM session manager are passed as null, so
        // the video listeners registered below are never called, unlike ExoPlayer, which reports
        // video size and rendered frames to them.
        Renderer[] created = renderersFactory == null ? null
                : renderersFactory.createRenderers(handler, null, null, textProxy, metadataProxy, null);
        // A factory that returns no renderers gets four placeholder renderers of the video, audio,
        // text and metadata types instead, while ExoPlayer uses exactly what the factory returns.
        if (created == null || created.length == 0) {
            created = new Renderer[] {new BaseRenderer(C.TRACK_TYPE_VIDEO), new BaseRenderer(C.TRACK_TYPE_AUDIO),
                    new BaseRenderer(C.TRACK_TYPE_TEXT), new BaseRenderer(C.TRACK_TYPE_METADATA)};
        }
        this.renderers = created;
        this.trackSelections = new TrackSelectionArray(new TrackSelection[renderers.length]);
        this.sampleStreams = new SampleStream[renderers.length];
        trackSelector.init(() -> handler.post(this::reselectTracks), bandwidthMeter);
    }

    // Listeners.

    @Override public void addListener(Player.EventListener listener) { listeners.add(listener); }
    @Override public void removeListener(Player.EventListener listener) { listeners.remove(listener); }
    public void addAnalyticsListener(AnalyticsListener listener) { analyticsListeners.add(listener); }
    public void removeAnalyticsListener(AnalyticsListener listener) { analyticsListeners.remove(listener); }
    public void addTextOutput(TextOutput listener) { textOutputs.add(listener); }
    public void removeTextOutput(TextOutput listener) { textOutputs.remove(listener); }
    public void addVideoListener(VideoListener listener) { videoListeners.add(listener); }
    public void removeVideoListener(VideoListener listener) { videoListeners.remove(listener); }
    public void addMetadataOutput(MetadataOutput listener) { metadataOutputs.add(listener); }
    public void removeMetadataOutput(MetadataOutput listener) { metadataOutputs.remove(listener); }

    // Video output: kept, nothing is rendered into it.

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        this.surface = surfaceHolder == null ? null : surfaceHolder.getSurface();
    }

    public void clearVideoSurface() {
        surface = null;
        surfaceHolder = null;
    }

    public void setVolume(float audioVolume) {
        audioVolume = Util.constrainValue(audioVolume, 0, 1);
        if (volume == audioVolume) return;
        volume = audioVolume;
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) listener.onVolumeChanged(eventTime, audioVolume);
    }

    public float getVolume() { return volume; }

    public Format getVideoFormat() { return selectedFormat(C.TRACK_TYPE_VIDEO); }

    public Format getAudioFormat() { return selectedFormat(C.TRACK_TYPE_AUDIO); }

    // Preparation.

    @Override
    public void prepare(MediaSource mediaSource) { prepare(mediaSource, true, true); }

    @Override
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMedia();
        playbackError = null;
        if (resetPosition) {
            positionMs = 0;
        }
        if (resetState && !timeline.isEmpty()) {
            resetTimelineAndTracks();
        }
        this.mediaSource = mediaSource;
        setPlaybackState(STATE_BUFFERING);
        handler.post(() -> {
            if (this.mediaSource != mediaSource) return;
            mediaSource.prepareSource(sourceCaller, bandwidthMeter.getTransferListener());
            maybeThrowSourceError();
        });
    }

    private void onSourceInfoRefreshed(MediaSource source, Timeline newTimeline) {
        if (source != mediaSource || released) return;
        boolean firstTimeline = timeline.isEmpty();
        timeline = newTimeline;
        Timeline.Window window = newTimeline.isEmpty() ? null : newTimeline.getWindow(0, new Timeline.Window());
        manifest = window == null ? null : window.manifest;
        int reason = firstTimeline ? TIMELINE_CHANGE_REASON_PREPARED : TIMELINE_CHANGE_REASON_DYNAMIC;
        for (Player.EventListener listener : listeners) listener.onTimelineChanged(newTimeline, reason);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) listener.onTimelineChanged(eventTime, reason);
        if (mediaPeriod == null && window != null) {
            if (firstTimeline && positionMs == 0 && window.defaultPositionUs != C.TIME_UNSET) {
                positionMs = window.getDefaultPositionMs();
            }
            periodId = new MediaSource.MediaPeriodId(newTimeline.getUidOfPeriod(window.firstPeriodIndex));
            mediaPeriod = source.createPeriod(periodId, loadControl.getAllocator(), C.msToUs(positionMs));
            mediaPeriod.prepare(periodCallback, C.msToUs(positionMs));
        }
        maybeThrowSourceError();
        scheduleEndOfWindow();
    }

    private void onPeriodPrepared(MediaPeriod period) {
        if (period != mediaPeriod || released) return;
        periodPrepared = true;
        trackGroups = period.getTrackGroups();
        loadControl.onPrepared();
        selectTracks();
        if (playbackState == STATE_BUFFERING) {
            setPlaybackState(STATE_READY);
        }
    }

    private void maybeThrowSourceError() {
        if (mediaSource == null) return;
        try {
            mediaSource.maybeThrowSourceInfoRefreshError();
            if (mediaPeriod != null) {
                mediaPeriod.maybeThrowPrepareError();
            }
        } catch (IOException e) {
            onError(ExoPlaybackException.createForSource(e));
        }
    }

    private void onError(ExoPlaybackException error) {
        playbackError = error;
        for (Player.EventListener listener : listeners) listener.onPlayerError(error);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) listener.onPlayerError(eventTime, error);
        positionMs = getCurrentPosition();
        releaseMedia();
        setPlaybackState(STATE_IDLE);
    }

    // Track selection.

    private void reselectTracks() {
        if (periodPrepared && !released) {
            selectTracks();
        }
    }

    private void selectTracks() {
        TrackSelectorResult result;
        try {
            result = trackSelector.selectTracks(renderers, trackGroups, periodId, timeline);
        } catch (ExoPlaybackException e) {
            onError(e);
            return;
        }
        trackSelector.onSelectionActivated(result.info);
        TrackSelection[] newSelections = new TrackSelection[renderers.length];
        boolean[] mayRetain = new boolean[renderers.length];
        boolean[] reset = new boolean[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            newSelections[i] = i < result.length ? result.selections.get(i) : null;
            TrackSelection old = trackSelections.get(i);
            mayRetain[i] = old != null && newSelections[i] != null && old.equals(newSelections[i]);
        }
        mediaPeriod.selectTracks(newSelections, mayRetain, sampleStreams, reset, C.msToUs(getCurrentPosition()));
        TrackSelectionArray oldSelections = trackSelections;
        trackSelections = new TrackSelectionArray(newSelections);
        loadControl.onTracksSelected(renderers, trackGroups, trackSelections);
        for (Player.EventListener listener : listeners) listener.onTracksChanged(trackGroups, trackSelections);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onTracksChanged(eventTime, trackGroups, trackSelections);
        }
        for (int i = 0; i < renderers.length; i++) {
            TrackSelection selection = newSelections[i];
            if (selection != null && !mayRetain[i]) {
                Format format = selection.getSelectedFormat();
                for (AnalyticsListener listener : analyticsListeners) {
                    listener.onDecoderInputFormatChanged(eventTime, renderers[i].getTrackType(), format);
                }
            }
        }
    }

    private Format selectedFormat(int trackType) {
        for (int i = 0; i < renderers.length; i++) {
            TrackSelection selection = trackSelections.get(i);
            if (renderers[i].getTrackType() == trackType && selection != null) {
                return selection.getSelectedFormat();
            }
        }
        return null;
    }

    // Playback state and position.

    @Override public int getPlaybackState() { return playbackState; }
    @Override public ExoPlaybackException getPlaybackError() { return playbackError; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public boolean isPlaying() { return isPlaying; }
    /**
     * Always false here, while ExoPlayer reports whether the media source is still loading.
     */
    @Override public boolean isLoading() { return false; }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionMs = getCurrentPosition();
        anchorRealtimeMs = clock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (Player.EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, playbackState);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
        }
        updateIsPlaying();
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        positionMs = getCurrentPosition();
        anchorRealtimeMs = clock.elapsedRealtime();
        playbackState = state;
        for (Player.EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onPlayerStateChanged(eventTime, playWhenReady, state);
        }
        updateIsPlaying();
    }

    private void updateIsPlaying() {
        boolean playing = playWhenReady && playbackState == STATE_READY;
        if (playing != isPlaying) {
            isPlaying = playing;
            for (Player.EventListener listener : listeners) listener.onIsPlayingChanged(playing);
            AnalyticsListener.EventTime eventTime = eventTime();
            for (AnalyticsListener listener : analyticsListeners) listener.onIsPlayingChanged(eventTime, playing);
        }
        scheduleEndOfWindow();
    }

    private void scheduleEndOfWindow() {
        handler.removeCallbacks(endOfWindow);
        long durationMs = getDuration();
        if (isPlaying && durationMs != C.TIME_UNSET) {
            long remainingMs = Math.max(0, durationMs - getCurrentPosition());
            handler.postDelayed(endOfWindow, (long) Math.ceil(remainingMs / playbackParameters.speed));
        }
    }

    private void onEndOfWindow() {
        long durationMs = getDuration();
        if (!isPlaying || durationMs == C.TIME_UNSET) return;
        if (getCurrentPosition() < durationMs) {
            scheduleEndOfWindow();
            return;
        }
        positionMs = durationMs;
        setPlaybackState(STATE_ENDED);
    }

    @Override public void seekTo(long positionMs) { seekTo(getCurrentWindowIndex(), positionMs); }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        long durationMs = getDuration();
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) listener.onSeekStarted(eventTime);
        this.positionMs = target;
        this.anchorRealtimeMs = clock.elapsedRealtime();
        if (mediaPeriod != null && periodPrepared) {
            mediaPeriod.seekToUs(C.msToUs(target));
        }
        for (Player.EventListener listener : listeners) listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onPositionDiscontinuity(eventTime(), DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_ENDED && periodPrepared) {
            setPlaybackState(STATE_READY);
        }
        scheduleEndOfWindow();
        handler.post(() -> {
            for (Player.EventListener listener : listeners) listener.onSeekProcessed();
            AnalyticsListener.EventTime processedTime = eventTime();
            for (AnalyticsListener listener : analyticsListeners) listener.onSeekProcessed(processedTime);
        });
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (playbackParameters == null) playbackParameters = PlaybackParameters.DEFAULT;
        if (this.playbackParameters.equals(playbackParameters)) return;
        positionMs = getCurrentPosition();
        anchorRealtimeMs = clock.elapsedRealtime();
        this.playbackParameters = playbackParameters;
        for (Player.EventListener listener : listeners) listener.onPlaybackParametersChanged(playbackParameters);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onPlaybackParametersChanged(eventTime, playbackParameters);
        }
        scheduleEndOfWindow();
    }

    @Override public PlaybackParameters getPlaybackParameters() { return playbackParameters; }

    /**
     * Stored and returned only: a seek here always lands on the exact requested position whatever
     * the parameters, while ExoPlayer applies them when it resolves seek positions.
     */
    @Override
    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters == null ? SeekParameters.DEFAULT : seekParameters;
    }

    @Override public SeekParameters getSeekParameters() { return seekParameters; }

    @Override public void stop() { stop(false); }

    @Override
    public void stop(boolean reset) {
        positionMs = getCurrentPosition();
        releaseMedia();
        playbackError = null;
        if (reset) {
            positionMs = 0;
            resetTimelineAndTracks();
        }
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        releaseMedia();
        loadControl.onReleased();
        playbackState = STATE_IDLE;
        isPlaying = false;
    }

    private void releaseMedia() {
        handler.removeCallbacks(endOfWindow);
        if (mediaSource != null) {
            if (mediaPeriod != null) {
                mediaSource.releasePeriod(mediaPeriod);
            }
            mediaSource.releaseSource(sourceCaller);
        }
        mediaSource = null;
        mediaPeriod = null;
        periodPrepared = false;
        sampleStreams = new SampleStream[renderers.length];
    }

    private void resetTimelineAndTracks() {
        timeline = Timeline.EMPTY;
        manifest = null;
        for (Player.EventListener listener : listeners) listener.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_RESET);
        if (!trackGroups.isEmpty() || anySelection()) {
            trackGroups = TrackGroupArray.EMPTY;
            trackSelections = new TrackSelectionArray(new TrackSelection[renderers.length]);
            for (Player.EventListener listener : listeners) listener.onTracksChanged(trackGroups, trackSelections);
        }
    }

    private boolean anySelection() {
        for (int i = 0; i < trackSelections.length; i++) {
            if (trackSelections.get(i) != null) return true;
        }
        return false;
    }

    @Override public int getRendererCount() { return renderers.length; }
    @Override public int getRendererType(int index) { return renderers[index].getTrackType(); }
    @Override public TrackGroupArray getCurrentTrackGroups() { return trackGroups; }
    @Override public TrackSelectionArray getCurrentTrackSelections() { return trackSelections; }
    @Override public Object getCurrentManifest() { return manifest; }
    @Override public Timeline getCurrentTimeline() { return timeline; }
    @Override public int getCurrentPeriodIndex() { return timeline.isEmpty() ? 0 : timeline.getWindow(0, new Timeline.Window()).firstPeriodIndex; }
    /**
     * Always 0, so duration, the ended state and seeks all refer to the first window only, unlike
     * ExoPlayer, which advances through every window of the timeline.
     */
    @Override public int getCurrentWindowIndex() { return 0; }

    @Override
    public long getDuration() {
        if (timeline.isEmpty()) return C.TIME_UNSET;
        return timeline.getWindow(getCurrentWindowIndex(), new Timeline.Window()).getDurationMs();
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isPlaying) {
            position += (long) ((clock.elapsedRealtime() - anchorRealtimeMs) * playbackParameters.speed);
        }
        long durationMs = getDuration();
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getBufferedPosition() {
        long current = getCurrentPosition();
        if (mediaPeriod == null || !periodPrepared) return current;
        long bufferedUs = mediaPeriod.getBufferedPositionUs();
        if (bufferedUs == C.TIME_END_OF_SOURCE) {
            long durationMs = getDuration();
            return durationMs == C.TIME_UNSET ? current : durationMs;
        }
        return Math.max(current, C.usToMs(bufferedUs));
    }

    @Override public long getTotalBufferedDuration() { return Math.max(0, getBufferedPosition() - getCurrentPosition()); }

    @Override
    public boolean isCurrentWindowDynamic() {
        return !timeline.isEmpty() && timeline.getWindow(0, new Timeline.Window()).isDynamic;
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return !timeline.isEmpty() && timeline.getWindow(0, new Timeline.Window()).isSeekable;
    }

    public Looper getApplicationLooper() { return handler.getLooper(); }

    private AnalyticsListener.EventTime eventTime() {
        long position = getCurrentPosition();
        return new AnalyticsListener.EventTime(clock.elapsedRealtime(), timeline, getCurrentWindowIndex(), periodId,
                position, position, getTotalBufferedDuration());
    }
}
