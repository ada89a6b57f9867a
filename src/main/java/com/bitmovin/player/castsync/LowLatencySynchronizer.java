/*
 * Keeps a live stream near a target latency and emits time-changed events, driven by player events
 * and one shared java.util.Timer. A play event starts a 25 ms position task. For live streams that
 * task also corrects a held latency offset for playback speed, closes latency gaps by speed
 * override or time shift, and checks the DVR window. Pause, stalls and time shifts start a 100 ms
 * task that records the latency reached while not playing. The held offset, -1 when unset,
 * replaces the configured target latency; start must run before stop, and setPlayer must run
 * before events arrive.
 */
package com.bitmovin.player.castsync;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.DvrWindowExceededEvent;
import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.data.StallEndedEvent;
import com.bitmovin.player.api.event.data.StallStartedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.data.TimeShiftEvent;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnDvrWindowExceededListener;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.api.event.listener.OnStallEndedListener;
import com.bitmovin.player.api.event.listener.OnStallStartedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftListener;
import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.config.PlaybackConfiguration;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.config.TweaksConfiguration;
import com.bitmovin.player.config.live.LiveConfiguration;
import com.bitmovin.player.config.live.LowLatencyConfiguration;
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.playback.PlaybackControls;

import java.util.Timer;
import java.util.TimerTask;

public class LowLatencySynchronizer extends AbstractPlayback implements LowLatencyController {

    private EventEmitter eventEmitter;
    private SourceProvider configProvider;
    private ExoPlayerWrapper timelineSource;
    private PlaybackControls player;
    /**
     * Recreated by resetTimers because a cancelled Timer cannot schedule new tasks; cancelling it
     * also ends both tasks below.
     */
    private Timer syncTimer;
    /**
     * Each task is replaced by a new instance when restarted, since a cancelled TimerTask cannot
     * be scheduled again; both stay null until the first play, pause, stall or time shift.
     */
    private TimerTask positionTask;
    private TimerTask timeShiftTask;

    private LowLatencyConfiguration lowLatencyConfig;
    private BufferHealthChecker bufferHealthChecker;
    /**
     * Reset to 0, so after a reset the first event fires once the current time is at least one
     * interval away from 0.
     */
    private double lastReportedTime = 0;
    private double timeChangedInterval = .2;
    private boolean isSeeking = false;
    /**
     * Latency in seconds to hold instead of the configured target; any negative value, normally
     * -1, means none is held.
     */
    private double latencyOffset = -1;
    /**
     * Starting at -1 makes the first measured interval huge, so the first speed adjustment is
     * skipped.
     */
    private long lastUpdateTime = -1;

    private OnConfigurationUpdatedListener configurationListener = new OnConfigurationUpdatedListener() {

        // Unpacks nested configurations recursively: a player configuration passes on its tweaks
        // and live parts, and a live configuration passes on its low-latency part. A null part
        // matches no instanceof check and leaves the current value unchanged.
        private void applyConfiguration(Configuration configuration){
            if (configuration instanceof PlayerConfiguration) {
                PlayerConfiguration config = (PlayerConfiguration) configuration;
                applyConfiguration(config.getTweaksConfiguration());
                applyConfiguration(config.getLiveConfiguration());
            }
            if (configuration instanceof TweaksConfiguration) {
                timeChangedInterval = clampInterval(((TweaksConfiguration) configuration).getTimeChangedInterval());
            }
            if (configuration instanceof LiveConfiguration) {
                applyConfiguration(((LiveConfiguration) configuration).getLowLatencyConfiguration());
            }

            if (configuration instanceof LowLatencyConfiguration) {
                lowLatencyConfig = (LowLatencyConfiguration) configuration;
            }
        }

        @Override
        public void onConfigurationUpdated(ConfigurationUpdatedEvent e) {
            if (!isStarted()) {
                return;
            }
            applyConfiguration(e.getConfiguration());
        }
    };

    private OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPlay(PlayEvent event) {
            if (!isStarted()) {
                return;
            }
            cancelTask(timeShiftTask);
            startPositionUpdates();
        }
    };

    private OnPausedListener pauseListener = new OnPausedListener() {

        @Override
        public void onPaused(PausedEvent event) {
            if (!isStarted()) {
                return;
            }
            // No time events or latency corrections run while paused; for live streams the
            // time-shift task tracks the growing latency instead.
            cancelTask(positionTask);
            if (isLive()) {
                startTimeShiftTimer();
            }
        }
    };

    private OnStallStartedListener stallStartListener = new OnStallStartedListener() {
        @Override
        public void onStallStarted(StallStartedEvent event) {
            if (!isStarted()) {
                return;
            }
            if (isLive()) {
                startTimeShiftTimer();
            }
        }
    };

    private OnStallEndedListener stallEndListener = new OnStallEndedListener() {
        @Override
        public void onStallEnded(StallEndedEvent event) {
            if (!isStarted()) {
                return;
            }
            if (isLive() && isPlaying()) {
                cancelTask(timeShiftTask);
            }
        }
    };

    private OnTimeShiftListener timeShiftListener = new OnTimeShiftListener() {
        @Override
        public void onTimeShift(TimeShiftEvent event) {
            if (!isStarted()) {
                return;
            }
            startTimeShiftTimer();

            // time shifts triggered by the synchronizer itself keep the current offset
            if (isSeeking) {
                isSeeking = false;
                return;
            }

            // A user time shift to -10 holds a latency of 10; a positive target stores a negative
            // offset, which counts as unset.
            setLatencyOffset(-event.getTarget());
        }
    };

    private OnSourceUnloadedListener sourceUnloadListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent event) {
            if (!isStarted()) {
                return;
            }
            resetTimers();
        }
    };

    public LowLatencySynchronizer(EventEmitter eventEmitter, SourceProvider providerConfig, ExoPlayerWrapper source) {
        this.eventEmitter = eventEmitter;
        this.configProvider = providerConfig;
        this.timelineSource = source;
    }

    private void resetTimers() {
        if (syncTimer != null) {
            syncTimer.cancel();
        }
        lastReportedTime = 0;
        syncTimer = new Timer();
        lowLatencyConfig = fetchLowLatencyConfig();
        timeChangedInterval = fetchTimeChangedInterval();
    }

    private void startPositionUpdates() {
        cancelTask(positionTask);
        // Only one position task runs at a time, because the previous one is cancelled first.
        positionTask = new TimerTask() {
            @Override
            public void run() {
                double currentTime = getCurrentTime();
                // Example: with interval 0.2 and last reported 3.0, a reading of 3.15 is skipped
                // and 3.2 is emitted and becomes the new reference; a backward seek also triggers,
                // since the difference is absolute.
                if (Math.abs(currentTime - lastReportedTime) >= timeChangedInterval) {
                    // issue time changed event with currentTime
                    lastReportedTime = currentTime;
                    eventEmitter.emit(OnTimeChangedListener.class, new TimeChangedEvent(currentTime));
                }

                if (!isLive()) {
                    return;
                }

                adjustForPlaybackSpeed();
                correctLatency();
                checkDvrWindowExceeded();
            }
        };
        syncTimer.scheduleAtFixedRate(positionTask, 0, 25);
    }


    private void startTimeShiftTimer() {
        cancelTask(timeShiftTask);
        timeShiftTask = new TimerTask() {
            @Override
            public void run() {
                // While not playing, the held offset follows the current latency, so after
                // resuming correctLatency aims at the latency reached rather than the configured
                // target.
                if (!isPlaying()) {
                    setLatencyOffset(-getLiveOffset());
                }
                // Outside the DVR window the offset is cleared (0 is stored as -1) and only this
                // task cancels itself; the check has already emitted the event.
                if (checkDvrWindowExceeded()) {
                    setLatencyOffset(0);
                    this.cancel();
                }
            }
        };
        syncTimer.scheduleAtFixedRate(timeShiftTask, 0, 100);
    }


    private boolean isLive() {
        return player.isLive();
    }

    private boolean isPlaying() {
        return player.isPlaying();
    }

    private void adjustForPlaybackSpeed() {
        long currentUpdateTime = System.currentTimeMillis();
        long updateInterval = currentUpdateTime - lastUpdateTime;
        // Stored before the checks below, so a skipped tick still becomes the reference for the
        // next interval.
        lastUpdateTime = currentUpdateTime;

        if (updateInterval > 75) {
            // time between updates is greater than expected (timer is ~25ms)
            // error in tracking so reset for next update
            return;
        }

        if (!player.isStarted() ){
            return;
        }

        float playbackSpeed = player.getPlaybackSpeed();
        if (playbackSpeed == 1 || latencyOffset < 0) {
            return;
        }
        // Playing faster uses up held latency: at 1.2x over 25 ms the offset changes by 0.025 -
        // 0.030 = -0.005 s, and at 0.8x it grows by 0.005 s.
        setLatencyOffset(latencyOffset + updateInterval / 1000.0 - updateInterval * playbackSpeed / 1000.0);
    }

    private boolean checkDvrWindowExceeded() {
        if (isOutsideDvrWindow()) {
            eventEmitter.emit(OnDvrWindowExceededListener.class, new DvrWindowExceededEvent());
            return true;
        }
        return false;
    }

    private void correctLatency() {
        if (null == lowLatencyConfig) {
            return;
        }

        double latency = getLatency();
        // Example: latency 8 s against target 5 s gives correction -3, so the player is behind and
        // catches up; latency 3 s gives +2, so it falls back.
        double target = latencyOffset < 0 ? lowLatencyConfig.getTargetLatency() : latencyOffset;

        double correction = target - latency;
        boolean didSync = synchronize(correction, lowLatencyConfig);
        // Passes 0 to setSpeedOverride whenever nothing was adjusted: a correction of exactly 0, a
        // buffer too short to catch up, or no threshold exceeded.
        if (!didSync) {
           player.setSpeedOverride(0);
        }
    }

    /**
     * Returns null when the player or live configuration is missing, which makes correctLatency do
     * nothing until an update or a setter supplies a configuration.
     */
    private LowLatencyConfiguration fetchLowLatencyConfig() {
        PlayerConfiguration config = configProvider.getPlayerConfiguration();
        if (null == config) {
            return null;
        }

        LiveConfiguration liveConfig = config.getLiveConfiguration();
        if (null == liveConfig) {
            return null;
        }

        return liveConfig.getLowLatencyConfiguration();
    }

    private double fetchTimeChangedInterval() {
        PlayerConfiguration config = configProvider.getPlayerConfiguration();
        if (null == config) {
            // default
            return .2;
        }

        TweaksConfiguration tweaks = config.getTweaksConfiguration();
        if (null == tweaks) {
            // default
            return .2;
        }
        return clampInterval(tweaks.getTimeChangedInterval());
    }


    /**
     * Seconds from window 0's default position, taken as the live edge, to the current position; 5
     * s behind gives -5. Returns 0 when not live or when the timeline is empty.
     */
    private double getLiveOffset() {
        if (!isLive()) {
            return 0;
        }
        Timeline timeline = timelineSource.getCurrentTimeline();
        if(timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);

            double liveOffsetMs = timelineSource.getCurrentPosition() - window.getDefaultPositionMs();
            return liveOffsetMs / 1000;
        }
        return 0;
    }

    @Override
    public LowLatencySynchronizationConfiguration getCatchupConfiguration() {
        return lowLatencyConfig == null ? null : lowLatencyConfig.getCatchupConfiguration();
    }

    /**
     * Subtracts the first period's offset within the current window from the player position and
     * converts to seconds; an out-of-range window or period index, as with an empty timeline,
     * yields 0.
     */
    @Override
    public double getCurrentTime() {
        Timeline timeline = timelineSource.getCurrentTimeline();
        int windowIndex = timelineSource.getCurrentWindowIndex();

        if (windowIndex < 0 || windowIndex >= timeline.getWindowCount()) {
            return 0;
        }

        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(windowIndex, window);

        int periodIndex = window.firstPeriodIndex;
        Timeline.Period period = new Timeline.Period();

        if (periodIndex < 0 || periodIndex >= timeline.getPeriodCount()) {
            return 0;
        }

        timeline.getPeriod(periodIndex, period);
        double windowPositionMS = (double) timelineSource.getCurrentPosition() - period.getPositionInWindowMs();
        return windowPositionMS / 1000;
    }

    /**
     * An unknown ExoPlayer duration (C.TIME_UNSET) maps to 0; known durations are converted from
     * milliseconds to seconds.
     */
    @Override
    public double getDuration() {
        if (player.isLive()) {
            return Double.POSITIVE_INFINITY;
        }
        return timelineSource.getDuration() == C.TIME_UNSET ? 0d : timelineSource.getDuration() / (double) 1000;
    }

    @Override
    public LowLatencySynchronizationConfiguration getFallbackConfiguration() {
        return lowLatencyConfig == null ? null : lowLatencyConfig.getFallbackConfiguration();
    }

    @Override
    public double getLatency() {
        return -getLiveOffset();
    }

    /**
     * Returns the deepest allowed shift as negative seconds. Returns 0 when stopped, not live,
     * time shift disabled, window 0 not seekable, or the window no longer than the minimum DVR
     * length.
     */
    @Override
    public double getMaxTimeShift() {
        PlaybackConfiguration config = configProvider.getPlayerConfiguration().getPlaybackConfiguration();
        if (!player.isStarted() || !player.isLive() || !config.isTimeShiftEnabled()) {
            return 0;
        }

        Timeline timeline = timelineSource.getCurrentTimeline();
        if(timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);

            if (window.isSeekable) {
                double maxTimeShift = -window.getDefaultPositionMs() / 1000.0;

                // Example: a default position of 45000 ms gives -45; with a 40 s minimum, -45 <
                // -40 and -45 is returned, and with 60 s the result is 0.
                if (maxTimeShift < -configProvider.getMinDvrWindowLength()) {
                    return maxTimeShift;
                }
            }
        }
        return 0;
    }

    @Override
    public double getTargetLatency() {
        return lowLatencyConfig == null ? -1 : lowLatencyConfig.getTargetLatency();
    }

    /**
     * Clamps the live offset at the maximum shift: offset -50 with maximum -45 gives -45; with no
     * time shift available the maximum is 0, so any position behind live reports 0.
     */
    @Override
    public double getTimeShift() {
        return Math.max(getLiveOffset(), getMaxTimeShift());
    }

    /**
     * The setters create a configuration on demand so they work without a player configuration;
     * the next resetTimers replaces it with the fetched one.
     */
    @Override
    public void setCatchupConfiguration(LowLatencySynchronizationConfiguration catchupConfiguration) {
        if (lowLatencyConfig == null) {
            lowLatencyConfig = new LowLatencyConfiguration();
        }
        lowLatencyConfig.setCatchupConfiguration(catchupConfiguration);
    }

    @Override
    public void setFallbackConfiguration(LowLatencySynchronizationConfiguration fallbackConfiguration) {
        if (lowLatencyConfig == null) {
            lowLatencyConfig = new LowLatencyConfiguration();
        }
        lowLatencyConfig.setFallbackConfiguration(fallbackConfiguration);
    }

    @Override
    public void setTargetLatency(double targetLatency) {
        if (lowLatencyConfig == null) {
            lowLatencyConfig = new LowLatencyConfiguration(targetLatency);
        } else {
            lowLatencyConfig.setTargetLatency(targetLatency);
        }
    }

    /**
     * Cancelling syncTimer also ends both tasks; syncTimer exists only after start has run
     * resetTimers.
     */
    @Override
    public void stop() {
        syncTimer.cancel();

        eventEmitter.removeEventListener(playListener);
        eventEmitter.removeEventListener(pauseListener);
        eventEmitter.removeEventListener(stallStartListener);
        eventEmitter.removeEventListener(stallEndListener);
        eventEmitter.removeEventListener(timeShiftListener);
        eventEmitter.removeEventListener(sourceUnloadListener);
        eventEmitter.removeEventListener(configurationListener);
        super.stop();
    }

    @Override
    public void start() {
        super.start();
        // The timer is created before listeners are added, so a play event handled right away has
        // a timer to schedule on.
        resetTimers();

        eventEmitter.addEventListener(playListener);
        eventEmitter.addEventListener(pauseListener);
        eventEmitter.addEventListener(stallStartListener);
        eventEmitter.addEventListener(stallEndListener);
        eventEmitter.addEventListener(timeShiftListener);
        eventEmitter.addEventListener(sourceUnloadListener);
        eventEmitter.addEventListener(configurationListener);
    }

    /**
     * Outside means the position plus the tolerance lies before the live edge plus the negative
     * maximum shift. Example: edge 60, maximum -30, tolerance 2; position 27 gives 29 < 30, which
     * is outside, and 28 gives 30, which is inside. An empty timeline counts as outside.
     */
    private boolean isOutsideDvrWindow() {
        Timeline timeline = timelineSource.getCurrentTimeline();
        if(timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);
            double liveEdgeSecs = (double)window.getDefaultPositionMs() / 1000;
            double dvrWindowSecs = configProvider.getDvrWindowTolerance();
            double currentPositionSeconds = (double)timelineSource.getCurrentPosition() / 1000;
            return currentPositionSeconds + dvrWindowSecs < liveEdgeSecs + getMaxTimeShift();
        }
        return true;
    }

    private void setLatencyOffset(double latency) {
        // -1 marks that no offset is set
        if (Double.compare(latency, 0) == 0) {
            latencyOffset = -1;
        } else {
            latencyOffset = latency;
        }
    }

    /**
     * Sets a floor of 1/40 s, the 25 ms position tick: 0.01 becomes 0.025 and 0.2 is kept.
     */
    private static double clampInterval(double timeChangedInterval) {
        return Math.max(1 / 40d, timeChangedInterval);
    }

    /**
     * isLive, isPlaying and the speed logic read player without a null check.
     */
    @Override
    public void setPlayer(PlaybackControls player) {
        this.player = player;
    }

    @Override
    public void setBufferHealthChecker(BufferHealthChecker bufferHealthChecker) {
        this.bufferHealthChecker = bufferHealthChecker;
    }

    /**
     * Uses the catch-up settings when behind the target, and only if the buffers are sufficient,
     * or the fallback settings when ahead; returns whether anything was adjusted.
     */
    private boolean synchronize(double correction, LowLatencyConfiguration config) {
        if (correction < 0) {
            // more latency than expected
            if (!bufferHealthChecker.isBufferSufficient()) {
                return false; // not enough buffered to catch up yet
            }

            // catch up
            return applySync(correction, config.getCatchupConfiguration(), config);
        } else if (correction > 0 ) {
            // less latency than expected
            return applySync(correction, config.getFallbackConfiguration(), config);
        }
        return false;
    }

    /**
     * Example: seek threshold 5 and rate threshold 0.5; a gap of 3 s sets the configured playback
     * rate, 6 s time-shifts, and 0.3 s does nothing.
     */
    private boolean applySync(double correction,
                              LowLatencySynchronizationConfiguration easingConfig,
                              LowLatencyConfiguration config) {
        correction = Math.abs(correction);
        boolean rateExceeded = easingConfig.getPlaybackRateThreshold() < correction;
        boolean seekExceeded = easingConfig.getSeekThreshold() < correction;

        // change speed if the rate is exceed by the threshold
        // timeshift if the seek threshold is reached
        // prioritize seek over speed change
        if (seekExceeded) {
            isSeeking = true;
            // Jumps to the user time shift offset when set, else to the configured target latency.
            player.timeShift(-(latencyOffset < 0 ? config.getTargetLatency() : latencyOffset));
            return true;
        } else if (rateExceeded) {
            player.setSpeedOverride(easingConfig.getPlaybackRate());
            return true;
        }
        return false;
    }

    private void cancelTask(TimerTask task) {
        if (null != task) {
            task.cancel();
        }
    }
}
