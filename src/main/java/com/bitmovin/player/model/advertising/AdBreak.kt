/*
 * Each break is also an AdConfiguration, so it carries replaceContentDuration.
 */
package com.bitmovin.player.model.advertising

/**
 * A group of ads played at one point of the content; scheduleTime is in seconds.
 */
interface AdBreak : AdConfiguration {
    val id: String

    val scheduleTime: Double

    val ads: List<Ad>
}
