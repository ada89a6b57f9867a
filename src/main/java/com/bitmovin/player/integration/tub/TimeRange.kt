package com.bitmovin.player.integration.tub

/**
 * Class containing seekable range of tub player.
 */
data class TimeRange(val start: Double, val end: Double)
