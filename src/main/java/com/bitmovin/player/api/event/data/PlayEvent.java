/*
 * Carries the single playback time given by whoever creates the play event.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when play was called.
 */
public class PlayEvent extends BitmovinPlayerEvent {
    private double time;

    public PlayEvent(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
