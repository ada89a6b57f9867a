/*
 * The two values name the two sides of a buffer relative to the playback position.
 */
package com.bitmovin.player.model.buffer

/**
 * Forward buffer: media loaded ahead of the position; backward buffer: media kept behind it.
 */
enum class BufferType {
    FORWARD_DURATION,
    BACKWARD_DURATION
}
