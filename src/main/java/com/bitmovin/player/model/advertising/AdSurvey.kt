package com.bitmovin.player.model.advertising

/**
 * Representation of the survey that should be displayed to the user after the video.
 *
 * @property uri Survey uri identifying a resource that is to be opened within a WebView.
 * @property type The MIME type of the uri that was returned by the VAST server.
 */
data class AdSurvey internal constructor(
    val uri: String?,
    val type: String?
)
