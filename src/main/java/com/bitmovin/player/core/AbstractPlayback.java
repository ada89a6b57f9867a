/*
 * Keeps the started flag behind Playback; subclasses overriding start or stop must call super to
 * keep isStarted accurate.
 */
package com.bitmovin.player.core;

public abstract class AbstractPlayback implements Playback {
    private boolean started;

    @Override
    public final boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }
}
