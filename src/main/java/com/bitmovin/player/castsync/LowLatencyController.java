/*
 * Defines how a low-latency live synchronizer is controlled. Callers hand it the playback controls
 * and the buffer checker it acts through. It reports current time, duration, latency, time shift
 * and maximum time shift. It reads and writes the target latency and the catch-up and fallback
 * synchronization settings that decide how a latency gap is closed.
 */
package com.bitmovin.player.castsync;

import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration;
import com.bitmovin.player.core.Playback;
import com.bitmovin.player.playback.PlaybackControls;

public interface LowLatencyController extends Playback {

    void setPlayer(PlaybackControls player);

    void setBufferHealthChecker(BufferHealthChecker bufferHealthChecker);

    LowLatencySynchronizationConfiguration getCatchupConfiguration();

    /**
     * Get the current time of media
     *
     * @return current time in seconds
     */
    double getCurrentTime();

    double getDuration();

    LowLatencySynchronizationConfiguration getFallbackConfiguration();

    double getLatency();

    double getMaxTimeShift();

    double getTargetLatency();

    double getTimeShift();

    void setCatchupConfiguration(LowLatencySynchronizationConfiguration catchupConfiguration);

    void setFallbackConfiguration(LowLatencySynchronizationConfiguration fallbackConfiguration);

    void setTargetLatency(double targetLatency);
}
