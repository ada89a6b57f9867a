package com.bitmovin.player.media.network

import com.bitmovin.player.config.network.HttpRequestType

/**
 * What one finished download took: its time in milliseconds, HTTP status and size in bytes.
 */
internal data class DownloadMetric(
    val type: HttpRequestType,
    val downloadUrl: String,
    val downloadTime: Long,
    val httpStatus: Int,
    val downloadSize: Long,
    val success: Boolean,
)
