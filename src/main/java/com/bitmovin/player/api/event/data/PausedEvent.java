/*
 * Carries the single playback time given by whoever creates the pause event.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when playback was paused.
 */
public class PausedEvent extends BitmovinPlayerEvent {
    private double time;

    public PausedEvent(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
