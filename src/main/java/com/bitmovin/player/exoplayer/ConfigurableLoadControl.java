package com.bitmovin.player.exoplayer;

import com.bitmovin.android.exoplayer2.DefaultLoadControl;
import com.bitmovin.player.util.equality.PlayerUtils;

/**
 * This DefaultLoadControl adds second-based accessors and a switch that can stop loading outright.
 */
public class ConfigurableLoadControl extends DefaultLoadControl {

    private boolean loadingEnabled = true;

    /**
     * Getter in seconds
     *
     * @return the back buffer duration in seconds
     */
    public final double getBackBufferDurationSec() {
        // Stored values are in microseconds. Accessors convert at the boundary, so 30 s is
        // 30,000,000 µs.
        return PlayerUtils.microsToSeconds(this.backBufferDurationUs);
    }

    /**
     * Getter in seconds
     *
     * @return the max buffer in seconds
     */
    public final double getMaxBufferSec() {
        return PlayerUtils.microsToSeconds(this.maxBufferUs);
    }

    /**
     * Setter using param in seconds
     *
     * @param bufferForPlaybackAfterRebufferSec the buffer for playback after rebuffer in seconds
     */
    public final void setBufferForPlaybackAfterRebufferSec(double bufferForPlaybackAfterRebufferSec) {
        // Setters overwrite the parent's microsecond fields directly, with no range check, so
        // callers must keep the values consistent with each other.
        this.bufferForPlaybackAfterRebufferUs = PlayerUtils.secondsToMicros(bufferForPlaybackAfterRebufferSec);
    }

    /**
     * Setter using param in seconds
     *
     * @param maxBufferSec the max buffer in seconds
     */
    public final void setMaxBufferSec(double maxBufferSec) {
        this.maxBufferUs = PlayerUtils.secondsToMicros(maxBufferSec);
    }

    /**
     * Setter for the property minBufferAudioUs, using a param in seconds instead of micro seconds
     *
     * @param minBufferAudioSec the min audio buffer size in seconds
     */
    public final void setMinBufferAudioSec(double minBufferAudioSec) {
        this.minBufferAudioUs = PlayerUtils.secondsToMicros(minBufferAudioSec);
    }

    /**
     * Setter for the property minBufferVideoUs, using a param in seconds instead of micro seconds
     *
     * @param minBufferVideoSec the min video buffer size in seconds
     */
    public final void setMinBufferVideoSec(double minBufferVideoSec) {
        this.minBufferVideoUs = PlayerUtils.secondsToMicros(minBufferVideoSec);
    }

    @Override
    public void reset(boolean releaseAllocator) {
        super.reset(releaseAllocator);
    }

    /**
     * Overridden this in order to add some restriction when loading is allowed
     *
     * @param bufferedDurationUs the buffered duration in micro seconds
     * @param playbackSpeed      the current playback speed
     * @return true if loading is enabled and the default load control wants to continue loading, false otherwise
     */
    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        // Disabling loading vetoes the parent's decision; enabling it only lets the parent decide.
        return this.loadingEnabled && super.shouldContinueLoading(bufferedDurationUs, playbackSpeed);
    }

    /**
     * Setter using param in seconds
     *
     * @param backBufferDurationSec the back buffer duration in seconds
     */
    public final void setBackBufferDurationSec(double backBufferDurationSec) {
        this.backBufferDurationUs = PlayerUtils.secondsToMicros(backBufferDurationSec);
    }

    /**
     * Setter using param in seconds
     *
     * @param bufferForPlaybackSec the buffer for playback in seconds
     */
    public final void setBufferForPlaybackSec(double bufferForPlaybackSec) {
        this.bufferForPlaybackUs = PlayerUtils.secondsToMicros(bufferForPlaybackSec);
    }

    /**
     * Method for de/-activating loading
     *
     * @param loadingEnabled if set to true loading is allowed, otherwise not
     */
    public final void setLoadingEnabled(boolean loadingEnabled) {
        // This takes effect on the next shouldContinueLoading call and does not interrupt a load
        // in progress.
        this.loadingEnabled = loadingEnabled;
    }
}
