/*
 * Carries the single playback time given by whoever creates the playing event.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when playback has started.
 */
public class PlayingEvent extends BitmovinPlayerEvent {
    private double time;

    public PlayingEvent(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
