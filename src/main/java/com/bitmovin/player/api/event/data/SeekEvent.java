/*
 * Carries the position the seek starts from and the target it goes to, so listeners can work out
 * the jump; neither value is checked here.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when a seek starts.
 */
public class SeekEvent extends BitmovinPlayerEvent {
    private double position;
    private double seekTarget;

    public SeekEvent(double position, double seekTarget) {
        this.position = position;
        this.seekTarget = seekTarget;
    }

    public double getPosition() {
        return position;
    }

    public double getSeekTarget() {
        return seekTarget;
    }
}
