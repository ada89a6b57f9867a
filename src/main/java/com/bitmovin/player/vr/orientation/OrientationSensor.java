/*
 * Implemented by OrientationTracker, where reset zeroes the direction and update reads a provider.
 */
package com.bitmovin.player.vr.orientation;

/**
 * Tracks the viewing direction of 360 content.
 */
public interface OrientationSensor {
    void reset();

    void update(double timeMs);
}
