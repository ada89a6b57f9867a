/*
 * Carries a count of dropped video frames and the time reported with them, both fixed at
 * construction and exposed only through getters.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when video frames were dropped.
 */
public class DroppedVideoFramesEvent extends BitmovinPlayerEvent {
    private int droppedFrames;
    private double time;

    public DroppedVideoFramesEvent(int droppedFrames, double time) {
        this.droppedFrames = droppedFrames;
        this.time = time;
    }

    public int getDroppedFrames() {
        return droppedFrames;
    }

    public double getTime() {
        return time;
    }
}
