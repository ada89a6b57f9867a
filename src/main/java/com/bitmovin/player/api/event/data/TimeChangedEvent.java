/*
 * Carries the new playback time as a double, fixed at construction.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the playback time has changed.
 */
public class TimeChangedEvent extends BitmovinPlayerEvent {
    private double time;

    public TimeChangedEvent(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
