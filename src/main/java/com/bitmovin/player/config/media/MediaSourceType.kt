/*
 * Lists the four media formats a source item can have.
 */
package com.bitmovin.player.config.media

/**
 * The kind of media a source item plays.
 */
enum class MediaSourceType {
    DASH,
    HLS,
    SMOOTH,
    PROGRESSIVE
}
