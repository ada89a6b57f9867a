/*
 * There are only two kinds, so a when over them covers every case.
 */
package com.bitmovin.player.model

/**
 * The kind of media a buffer holds.
 */
enum class MediaType {
    AUDIO,
    VIDEO
}
