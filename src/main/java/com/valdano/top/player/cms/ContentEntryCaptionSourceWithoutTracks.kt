package com.valdano.top.player.cms

/**
 * A caption source named without its tracks, e.g. one embedded in the stream.
 */
data class ContentEntryCaptionSourceWithoutTracks(
    val type: String,
    val format: String,
    val platform: String? = null
)
