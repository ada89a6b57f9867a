/*
 * Start and stop lifecycle of a playback, with a started-state query.
 */
package com.bitmovin.player.core;

public interface Playback {

    boolean isStarted();

    void start();

    void stop();
}
