package com.bitmovin.player.integration.yospace.config

import com.bitmovin.player.integration.yospace.YospaceLiveInitialisationType

/**
 * Settings of the Yospace sessions: user agent, timeouts in milliseconds and live set-up.
 */
data class YospaceConfiguration @JvmOverloads constructor(
    val userAgent: String? = null,
    val readTimeout: Int = 25_000,
    val connectTimeout: Int = 25_000,
    val requestTimeout: Int = 25_000,
    val liveInitialisationType: YospaceLiveInitialisationType = YospaceLiveInitialisationType.DIRECT,
    val isDebug: Boolean = false,
)
