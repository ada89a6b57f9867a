package com.bitmovin.analytics

/**
 * Settings of the playback analytics: the account key and the video it reports on.
 */
data class BitmovinAnalyticsConfig @JvmOverloads constructor(
    val key: String,
    var videoId: String? = null,
    var title: String? = null,
    var customUserId: String? = null,
)
