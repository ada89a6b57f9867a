/*
 * Carries the position the time shift starts from and its target, so listeners can work out the
 * shift; neither value is checked here.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when a time shift starts.
 */
public class TimeShiftEvent extends BitmovinPlayerEvent {
    private double position;
    private double target;

    public TimeShiftEvent(double position, double target) {
        this.position = position;
        this.target = target;
    }

    public double getPosition() {
        return position;
    }

    public double getTarget() {
        return target;
    }
}
