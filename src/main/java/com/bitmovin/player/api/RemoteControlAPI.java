/*
 * Starts and stops casting and reports whether casting is available or active.
 */
package com.bitmovin.player.api;

/**
 * Controls casting to a remote device.
 */
public interface RemoteControlAPI {
    void castVideo();

    void castStop();

    boolean isCastAvailable();

    boolean isCasting();
}
