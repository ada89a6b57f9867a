/*
 * YospaceConfiguration uses DIRECT when no type is given.
 */
package com.bitmovin.player.integration.yospace

/**
 * How a live Yospace session is set up: through the Yospace proxy or directly.
 */
enum class YospaceLiveInitialisationType {
    PROXY,
    DIRECT
}
