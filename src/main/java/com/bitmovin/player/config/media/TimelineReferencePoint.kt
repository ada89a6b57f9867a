/*
 * There are only two values, so a when or switch over it needs just START and END.
 */
package com.bitmovin.player.config.media

/**
 * The point of the timeline a start offset counts from.
 */
enum class TimelineReferencePoint {
    START,
    END
}
