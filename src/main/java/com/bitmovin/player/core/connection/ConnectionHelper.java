package com.bitmovin.player.core.connection;

import com.bitmovin.player.core.Playback;

/**
 * Knows how the wall-clock time relates to the device's time since boot.
 */
public interface ConnectionHelper extends Playback {
    /**
     * Wall-clock time in milliseconds at boot, so elapsed realtime plus this is the current UTC time.
     */
    long getUtcTimeOffsetMs();
}
