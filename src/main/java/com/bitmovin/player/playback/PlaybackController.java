/*
 * Connects an ExoPlayerWrapper to the player's event system and exposes the playback controls in
 * PlaybackControls. After start(), it listens on the EventEmitter for source loaded and unloaded,
 * configuration updates and DVR window overruns. While a source is loaded, it also receives
 * ExoPlayer state, error, seek and timeline callbacks and analytics callbacks. It turns these into
 * Ready, Play, Playing, Paused, Stall, PlaybackFinished, Seek/TimeShift and error reports. It
 * chooses between VOD seeking and live time shifting from the manifest seen at the last timeline
 * change, and it applies the configured start offset once. Every callback is ignored until start()
 * runs, and every control that checks sourceLoaded does nothing before a source loads.
 */
package com.bitmovin.player.playback;

import android.media.MediaCodec;
import android.view.Surface;

import com.bitmovin.android.exoplayer2.ExoPlaybackException;
import com.bitmovin.android.exoplayer2.PlaybackParameters;
import com.bitmovin.android.exoplayer2.Player;
import com.bitmovin.android.exoplayer2.SeekParameters;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.analytics.AnalyticsListener;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.source.hls.HlsManifest;
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.DroppedVideoFramesEvent;
import com.bitmovin.player.api.event.data.DvrWindowExceededEvent;
import com.bitmovin.player.api.event.data.MutedEvent;
import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.PlayingEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.data.RenderFirstFrameEvent;
import com.bitmovin.player.api.event.data.SeekEvent;
import com.bitmovin.player.api.event.data.SeekedEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.data.StallEndedEvent;
import com.bitmovin.player.api.event.data.StallStartedEvent;
import com.bitmovin.player.api.event.data.TimeShiftEvent;
import com.bitmovin.player.api.event.data.TimeShiftedEvent;
import com.bitmovin.player.api.event.data.UnmutedEvent;
import com.bitmovin.player.api.event.data.VideoSizeChangedEvent;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnDroppedVideoFramesListener;
import com.bitmovin.player.api.event.listener.OnDvrWindowExceededListener;
import com.bitmovin.player.api.event.listener.OnMutedListener;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnPlayingListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnRenderFirstFrameListener;
import com.bitmovin.player.api.event.listener.OnSeekListener;
import com.bitmovin.player.api.event.listener.OnSeekedListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.api.event.listener.OnStallEndedListener;
import com.bitmovin.player.api.event.listener.OnStallStartedListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftedListener;
import com.bitmovin.player.api.event.listener.OnUnmutedListener;
import com.bitmovin.player.api.event.listener.OnVideoSizeChangedListener;
import com.bitmovin.player.config.PlaybackConfiguration;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.SeekMode;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.TimelineReferencePoint;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.error.DeficiencyService;
import com.bitmovin.player.core.error.ErrorUtils;
import com.bitmovin.player.core.handlers.DeferredEventEmitter;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.castsync.LowLatencyController;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.PlayerEventListener;
import com.bitmovin.player.exoplayer.analytics.AnalyticsEventListener;
import com.bitmovin.player.util.equality.PlayerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackController extends AbstractPlayback implements PlaybackControls {

    private static final Logger logger = LoggerFactory.getLogger(PlaybackController.class);

    private ExoPlayerWrapper player;
    private SourceProvider configProvider;
    private DeficiencyService errorReporter;
    private LowLatencyController timeService;
    private EventEmitter eventEmitter;

    private DashManifest dashManifest;
    private HlsManifest hlsManifest;
    /**
     * Running total of frames reported by analytics since the last resetState().
     */
    private int droppedVideoFrames;
    private boolean stalled = false;
    private boolean playing = false;
    private boolean paused = false;
    private boolean playbackEnded = false;
    /**
     * Set when a Seek or TimeShift event has been emitted and cleared by onSeekProcessed, so a
     * Seeked or TimeShifted event only follows a seek this class announced; while it is set,
     * seekToLiveEdge also skips the start offset.
     */
    private boolean seekPending = false;
    /**
     * Zero means no state has been seen yet; ExoPlayer's STATE_* constants start at 1. It is
     * compared against the incoming state to detect transitions for Playing and StallEnded.
     */
    private int lastPlaybackState = 0;
    private boolean dvrWindowExceeded = false;
    private boolean muted = false;
    /**
     * Kept on a 0..100 scale and not changed by mute(), so unmute() can restore the previous
     * level.
     */
    private int volume = 100;
    private float playbackSpeed = 1.0f;
    /**
     * Zero means no override; any positive value is applied instead of playbackSpeed until it is
     * set back to 0.
     */
    private float speedOverride = 0f;
    private boolean sourceLoaded = false;
    private boolean readyEmitted = false;
    /**
     * Blocks repeated PlayingEvents until the player leaves STATE_READY; resetState() does not
     * clear it.
     */
    private boolean playingEmitted = false;
    private boolean startOffsetApplied = false;

    /**
     * Added to the player only while a source is loaded (see sourceLoadedListener and
     * sourceUnloadedListener).
     */
    private PlayerEventListener playerEventListener = new PlayerEventListener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (!isStarted()) {
                return;
            }

            // Errors are only reported while the DeficiencyService is active.
            if (!errorReporter.isActive()) {
                return;
            }

            // Source errors map to 1020. Renderer errors are reported only when their unwrapped
            // cause is a MediaCodec.CryptoException: 4004 for an expired key, 4000 otherwise.
            // Other error types are not reported.
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                errorReporter.reportError(1020, error.getSourceException());
            }

            if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                Throwable cause = ErrorUtils.unwrapCause(error.getRendererException());
                if (!(cause instanceof MediaCodec.CryptoException)) {
                    return;
                }

                if (((MediaCodec.CryptoException) cause).getErrorCode() == MediaCodec.CryptoException.ERROR_KEY_EXPIRED) {
                    errorReporter.reportError(4004, cause, cause.getMessage());
                } else {
                    errorReporter.reportError(4000, cause, cause.getMessage());
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (!isStarted()) {
                return;
            }

            handlePlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onSeekProcessed() {
            // Seek completions that this class did not announce, for example the restart in
            // play(), emit nothing.
            if (!isStarted() || !seekPending) {
                return;
            }

            seekPending = false;
            if (isLive()) {
                eventEmitter.emit(OnTimeShiftedListener.class, new TimeShiftedEvent());
            } else {
                eventEmitter.emit(OnSeekedListener.class, new SeekedEvent());
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            if (!isStarted()) {
                return;
            }

            // Only the latest manifest is kept, and the other type is cleared. A manifest of any
            // other type, or null, leaves both fields unchanged, so isLive() keeps its previous
            // answer.
            if (manifest instanceof DashManifest) {
                hlsManifest = null;
                dashManifest = (DashManifest) manifest;
            } else if (manifest instanceof HlsManifest) {
                dashManifest = null;
                hlsManifest = (HlsManifest) manifest;
            }
            // A timeline change is where the duration first becomes known, so this is where the
            // one-time start offset usually gets applied.
            seekToLiveEdge(isPaused());
        }
    };

    private AnalyticsEventListener analyticsEventListener = new AnalyticsEventListener() {
        @Override
        public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
            if (!isStarted()) {
                return;
            }

            droppedVideoFrames += droppedFrames;
            eventEmitter.emit(OnDroppedVideoFramesListener.class, new DroppedVideoFramesEvent(droppedFrames, PlayerUtils.msToSeconds(elapsedMs)));
        }

        @Override
        public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Surface surface) {
            if (!isStarted()) {
                return;
            }

            eventEmitter.emit(OnRenderFirstFrameListener.class, new RenderFirstFrameEvent());
        }

        @Override
        public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (!isStarted()) {
                return;
            }

            // A zero height falls back to 1 to avoid dividing by zero. Example: 1440x1080 with a
            // pixel ratio of 1.333 gives 1919.5 / 1080 ≈ 1.777.
            float aspectRatio = (height == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
            eventEmitter.emit(OnVideoSizeChangedListener.class, new VideoSizeChangedEvent(width, height, aspectRatio));
        }
    };

    private OnConfigurationUpdatedListener configurationUpdatedListener = new OnConfigurationUpdatedListener() {
        @Override
        public void onConfigurationUpdated(ConfigurationUpdatedEvent event) {
            if (!isStarted()) {
                return;
            }

            // Only player or playback configuration changes re-run the mute and autoplay settings.
            if (event.getConfiguration() instanceof PlayerConfiguration || event.getConfiguration() instanceof PlaybackConfiguration) {
                applyPlaybackConfiguration();
            }
        }
    };

    private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent event) {
            if (!isStarted()) {
                return;
            }

            // Cleared first so that every guarded control becomes a no-op; then the ExoPlayer
            // listeners are detached and the per-source flags are reset.
            sourceLoaded = false;

            player.removeListener(playerEventListener);
            player.removeAnalyticsListener(analyticsEventListener);
            resetState();
        }
    };

    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent event) {
            if (!isStarted()) {
                return;
            }

            // Must be true before applyPlaybackConfiguration(), because mute() and play() return
            // early otherwise.
            sourceLoaded = true;

            resetState();
            player.addListener(playerEventListener);
            player.addAnalyticsListener(analyticsEventListener);
            // Syncs with the player's current state, because transitions before the listener was
            // attached were never observed.
            handlePlayerStateChanged(player.getPlayWhenReady(), player.getPlaybackState());

            applyPlaybackConfiguration();
        }
    };

    private OnDvrWindowExceededListener dvrWindowExceededListener = new OnDvrWindowExceededListener() {
        @Override
        public void onDvrWindowExceeded(DvrWindowExceededEvent event) {
            if (!isStarted()) {
                return;
            }

            dvrWindowExceeded = true;
            // When not playing, the flag stays set and play() resets the time shift later.
            if (playing) {
                resetTimeShift();
            }
        }
    };

    public PlaybackController(EventEmitter eventEmitter, SourceProvider configProvider, DeficiencyService errorReporter, LowLatencyController timeService, ExoPlayerWrapper player) {
        this.eventEmitter = eventEmitter;
        this.configProvider = configProvider;
        this.errorReporter = errorReporter;
        this.timeService = timeService;
        this.player = player;
    }

    /**
     * Only switches muting and autoplay on; it never unmutes or pauses when those options are off.
     */
    private void applyPlaybackConfiguration() {
        PlaybackConfiguration playbackConfig = configProvider.getConfiguration().getPlaybackConfiguration();
        if (playbackConfig.isMuted()) {
            mute();
        }

        if (playbackConfig.isAutoplayEnabled()) {
            play();
        }
    }

    /**
     * Seeks to the configured start offset (in seconds) without emitting Seek or TimeShift events.
     * The reference point defaults to END for live and START for VOD. Live START example: if
     * getMaxTimeShift() is -60 and the offset is 20, the target is -40, so it shifts 40 s behind
     * live. An offset of 90 gives 30, which is capped to 0 (the live edge). VOD END example: a
     * duration of 120 and an offset of -10 seek to 110. With END, a positive offset becomes 0.
     */
    private void applyStartOffset() {
        if(!configProvider.isActive()) {
            return;
        }

        SourceConfiguration config = configProvider.getSourceConfiguration();
        TimelineReferencePoint referencePoint = config.getStartOffsetTimelineReference();
        double startOffset = config.getStartOffset();
        boolean live = isLive();

        if(referencePoint == null) {
            if(live) {
                referencePoint = TimelineReferencePoint.END;
            } else {
                referencePoint = TimelineReferencePoint.START;
            }
        }

        if(!timeService.isStarted()) {
            logger.debug("Unexpected null service");
            return;
        }

        switch(referencePoint) {
            case START:
                double seekTo = Math.max(startOffset, 0);
                if (live) {
                    seekTo += timeService.getMaxTimeShift();
                    if(seekTo > 0) {
                        seekTo = 0;
                    }
                    timeShiftTo(seekTo, false);
                } else {
                    // VOD with no offset from the start needs no seek.
                    if(seekTo == 0) {
                        return;
                    }
                    seekTo = Math.min(seekTo, timeService.getDuration());
                    seekTo(seekTo, false);
                }
                break;
            case END:
                seekTo = Math.min(startOffset, 0);
                if (live) {
                    timeShiftTo(seekTo, false);
                } else {
                    seekTo(timeService.getDuration() + seekTo, false);
                }
                break;
        }
    }

    /**
     * Speed, volume, mute state, the manifests and playingEmitted are not reset here.
     */
    private void resetState() {
        stalled = false;
        playing = false;
        paused = false;
        playbackEnded = false;
        lastPlaybackState = 0;
        droppedVideoFrames = 0;
        dvrWindowExceeded = false;
        startOffsetApplied = false;
        seekPending = false;
        readyEmitted = false;
    }

    /**
     * Goes through timeShift(), so a TimeShift event is emitted.
     */
    private void resetTimeShift() {
        dvrWindowExceeded = false;
        timeShift(0);
    }

    @Override
    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    /**
     * A DASH manifest takes precedence and is live when dynamic. For HLS, EVENT playlists count as
     * live, playlists of unknown type count as live when they lack an end tag, and VOD playlists
     * do not. With no manifest seen, the result is false.
     */
    @Override
    public boolean isLive() {
        if (dashManifest != null) {
            return dashManifest.dynamic;
        } else if (hlsManifest != null) {
            HlsMediaPlaylist hlsMediaPlaylist = hlsManifest.mediaPlaylist;
            if (hlsMediaPlaylist.playlistType == HlsMediaPlaylist.PLAYLIST_TYPE_UNKNOWN) {
                return !hlsMediaPlaylist.hasEndTag;
            } else if (hlsMediaPlaylist.playlistType == HlsMediaPlaylist.PLAYLIST_TYPE_EVENT) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isStalled() {
        return stalled;
    }

    @Override
    public void mute() {
        if (!sourceLoaded) return;
        if (!isMuted()) {
            muted = true;
            // Only the player output is silenced; the volume field keeps the level for unmute().
            player.setVolume(0);
            eventEmitter.emit(OnMutedListener.class, new MutedEvent());
        }
    }

    @Override
    public void pause() {
        if (!sourceLoaded) return;
        // Play and Paused events are not emitted here; they follow from the resulting
        // onPlayerStateChanged callback.
        player.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        if (!sourceLoaded) return;
        // After the end of playback, the controller restarts from 0 without a Seek event.
        if (playbackEnded) {
            seekTo(0, false);
            playbackEnded = false;
        }
        if (isLive()) {
            // On live streams, this applies a pending start offset; it was skipped while paused.
            seekToLiveEdge(false);
        }
        player.setPlayWhenReady(true);
        if (dvrWindowExceeded) {
            resetTimeShift();
        }
    }

    @Override
    public void seek(double time) {
        // After playback has ended, the seek is performed silently, with no Seek event.
        seekTo(time, !playbackEnded);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (!sourceLoaded) return;
        if (speed <= 0) return;

        // The speed is stored even when an override is active, so setSpeedOverride(0) can restore
        // it later. Pitch is preserved.
        playbackSpeed = speed;
        if (speedOverride != 0) {
            return;
        }

        PlaybackParameters playbackParameters = player.getPlaybackParameters();
        player.setPlaybackParameters(new PlaybackParameters(speed, playbackParameters.pitch));
    }

    @Override
    public void setVolume(int volume) {
        if (!sourceLoaded) return;
        // For example, 150 becomes 100 and -5 becomes 0. While muted, a positive value is stored
        // and unmute() applies it; setVolume(40) then plays at 0.4.
        int clampedVolume = Math.min(Math.max(volume,0), 100);
        if (isMuted() && clampedVolume > 0) {
            this.volume = clampedVolume;
            unmute();
        } else if (clampedVolume != getVolume()) {
            this.volume = clampedVolume;
            player.setVolume(clampedVolume / 100f);
        }
    }

    @Override
    public void stop() {
        // Detaches every listener attached by start() and on source load.
        super.stop();

        eventEmitter.removeEventListener(dvrWindowExceededListener);
        eventEmitter.removeEventListener(configurationUpdatedListener);
        eventEmitter.removeEventListener(sourceUnloadedListener);
        eventEmitter.removeEventListener(sourceLoadedListener);

        player.removeListener(playerEventListener);
        player.removeAnalyticsListener(analyticsEventListener);
    }

    @Override
    public void timeShift(double offset) {
        timeShiftTo(offset, true);
    }

    @Override
    public void unmute() {
        if (!sourceLoaded) return;
        if (isMuted()) {
            muted = false;
            player.setVolume(volume / 100f);
            eventEmitter.emit(OnUnmutedListener.class, new UnmutedEvent());
        }
    }

    @Override
    public void start() {
        super.start();

        // The listeners are added before resetState(), and all of them return early unless
        // isStarted() is true.
        eventEmitter.addEventListener(dvrWindowExceededListener);
        eventEmitter.addEventListener(configurationUpdatedListener);
        eventEmitter.addEventListener(sourceUnloadedListener);
        eventEmitter.addEventListener(sourceLoadedListener);

        resetState();
    }

    @Override
    public int getDroppedVideoFrames() {
        return droppedVideoFrames;
    }

    /**
     * Does nothing on live streams, where timeShiftTo() is used instead. Negative times are
     * clamped to 0, and seconds are rounded to milliseconds (12.3456 becomes 12346). The Seek
     * event carries the current time and is emitted before the player seeks.
     */
    @Override
    public void seekTo(double time, boolean issueSeekEvent) {
        if (!sourceLoaded) return;
        if (isLive()) {
            return;
        }

        time = Math.max(0, time);

        if (issueSeekEvent) {
            double position = timeService.getCurrentTime();

            eventEmitter.emit(OnSeekListener.class, new SeekEvent(position, time));
            seekPending = true;
        }
        player.seekTo(Math.round(time * 1000));
    }

    /**
     * Only applies the start offset, once per source. A paused live stream defers it until play().
     * A non-positive duration means it is not known yet, so a later call retries. If a seek is
     * already pending, the offset is marked done and skipped so it does not override that seek.
     */
    private void seekToLiveEdge(boolean paused) {
        if (paused && isLive()) {
            return;
        }

        // the start offset is applied once, as soon as the duration is known
        if (!startOffsetApplied) {
            if (player.getDuration() <= 0) {
                return;
            }
            startOffsetApplied = true;
            if(seekPending) {
                return;
            }

            applyStartOffset();
        }
    }

    private void handlePlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Events go through a DeferredEventEmitter that wraps the shared emitter, and flush() runs
        // only at the end, after every field below has been updated.
        DeferredEventEmitter eventEmitter = new DeferredEventEmitter(this.eventEmitter);
        emitStallEnded(playWhenReady, playbackState, eventEmitter);

        if (playbackState != Player.STATE_READY) {
            // Leaving READY allows a new PlayingEvent on the next entry into READY.
            playingEmitted = false;
        }

        boolean wasPlaying = this.playing;
        boolean wasPaused = this.paused;
        // playing and paused follow playWhenReady only, so buffering with playWhenReady set still
        // counts as playing.
        this.playing = playWhenReady;
        this.paused = !playWhenReady;

        // ENDED emits no Play or Paused events; its case below clears both flags instead.
        if (playbackState != Player.STATE_ENDED) {
            emitPlayEvents(wasPlaying, wasPaused, playbackState, eventEmitter);
        }

        switch (playbackState) {
            case Player.STATE_READY:
                if (!readyEmitted) {
                    eventEmitter.emitFirst(OnReadyListener.class, new ReadyEvent());
                    readyEmitted = true;
                }

                // Covers play() being called while not ready. Example: play during BUFFERING emits
                // Play but not Playing; the later move to READY, with playWhenReady still true,
                // emits Playing.
                if (lastPlaybackState != playbackState && playing && wasPlaying && !playingEmitted) {
                    eventEmitter.emit(OnPlayingListener.class, new PlayingEvent(timeService.getCurrentTime()));
                    playingEmitted = true;
                }
                break;
            case Player.STATE_BUFFERING:
                // stalled stays true until emitStallEnded() clears it on a later callback.
                if (playing) {
                    stalled = true;
                    eventEmitter.emit(OnStallStartedListener.class, new StallStartedEvent());
                }
                break;
            case Player.STATE_ENDED:
                playing = false;
                paused = false;
                playbackEnded = true;
                eventEmitter.emit(OnPlaybackFinishedListener.class, new PlaybackFinishedEvent());
                break;
        }

        lastPlaybackState = playbackState;

        eventEmitter.flush();
    }

    /**
     * Play is emitted on a false-to-true change of playWhenReady, and Playing is emitted with it
     * if the player is already READY. Paused is emitted only when playWhenReady goes from true to
     * false, so a pause after the end of playback emits nothing.
     */
    private void emitPlayEvents(boolean wasPlaying, boolean wasPaused, int playbackState, DeferredEventEmitter eventEmitter) {
        if (playing != wasPlaying && playing) {
            eventEmitter.emit(OnPlayListener.class, new PlayEvent(timeService.getCurrentTime()));
            if (playbackState == Player.STATE_READY) {
                eventEmitter.emit(OnPlayingListener.class, new PlayingEvent(timeService.getCurrentTime()));
                playingEmitted = true;
            }
        } else if (paused != wasPaused && paused && wasPlaying) {
            eventEmitter.emit(OnPausedListener.class, new PausedEvent(timeService.getCurrentTime()));
        }
    }

    /**
     * A stall ends as soon as playWhenReady is false. While playWhenReady is true, it ends only
     * when the previous state was BUFFERING and the new state is a different one.
     */
    private void emitStallEnded(boolean playWhenReady, int playbackState, DeferredEventEmitter eventEmitter) {
        if (!stalled) {
            return;
        }

        if (playWhenReady) {
            if (!playWhenReady) {
                return;
            }

            if (lastPlaybackState != Player.STATE_BUFFERING || playbackState == lastPlaybackState) {
                return;
            }
        }

        stalled = false;
        eventEmitter.emit(OnStallEndedListener.class, new StallEndedEvent());
    }

    /**
     * The target is in seconds relative to the live edge, with negative values meaning behind. It
     * is clamped to at least getMaxTimeShift(), or to at least 0 when the time service is not
     * started, and then added to window 0's default position. Example: a default position of 90000
     * ms and a target of -30 give 60, which seeks to 60000 ms. With no windows, nothing happens
     * and no event is emitted.
     */
    @Override
    public void timeShiftTo(double target, boolean issueSeekEvent) {
        if (!sourceLoaded) return;
        if (!isLive()) {
            return;
        }

        if (target > 0) {
            target = com.bitmovin.player.core.RemainingTime.remainingSeconds(target);
        }
        if(timeService.isStarted()) {
            target = Math.max(target, timeService.getMaxTimeShift());
        } else {
            target = Math.max(target, 0);
        }

        Timeline timeline = player.getCurrentTimeline();

        if (timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);

            double offset = window.getDefaultPositionMs() / 1000d;
            target += offset;

            if (issueSeekEvent) {
                eventEmitter.emit(OnTimeShiftListener.class, new TimeShiftEvent(timeService.getCurrentTime(), target));
                seekPending = true;
            }
            player.seekTo((long) (target * 1000));
            dvrWindowExceeded = false;
        }
    }

    @Override
    public void setSpeedOverride(float speedOverride) {
        // Negative values are ignored. This method does not check sourceLoaded, unlike
        // setPlaybackSpeed().
        if (speedOverride < 0) return;
        this.speedOverride = speedOverride;

        PlaybackParameters parameters = player.getPlaybackParameters();
        if (this.speedOverride == 0) {
            player.setPlaybackParameters(new PlaybackParameters(playbackSpeed, parameters.pitch));
        } else {
            player.setPlaybackParameters(new PlaybackParameters(this.speedOverride, parameters.pitch));
        }
    }

    @Override
    public void setSeekMode(SeekMode seekMode) {
        // A null mode falls back to EXACT, and each mode maps to the ExoPlayer SeekParameters of
        // the same name.
        if (seekMode == null) seekMode = SeekMode.EXACT;

        SeekParameters seekParameters;
        switch (seekMode) {
            case EXACT:
            default:
                seekParameters = SeekParameters.EXACT;
                break;
            case NEXT_SYNC:
                seekParameters = SeekParameters.NEXT_SYNC;
                break;
            case CLOSEST_SYNC:
                seekParameters = SeekParameters.CLOSEST_SYNC;
                break;
            case PREVIOUS_SYNC:
                seekParameters = SeekParameters.PREVIOUS_SYNC;
                break;
        }
        player.setSeekParameters(seekParameters);
    }
}
