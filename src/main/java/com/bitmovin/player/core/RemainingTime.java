/*
 * Measures a seconds value against the current wall-clock time, taken as fractional seconds since
 * the epoch.
 */
package com.bitmovin.player.core;

import kotlin.ranges.RangesKt;

public final class RemainingTime {
    public static final double remainingSeconds(double durationSeconds) {
        return RangesKt.coerceAtMost(
            durationSeconds - (System.currentTimeMillis() / 1000.0),
            0.0
        );
    }
}
