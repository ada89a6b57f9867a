package com.bitmovin.player.integration.yospace

/**
 * The ad breaks of the stream, in the order they play.
 */
data class AdTimeline(val adBreaks: List<AdBreak>)
