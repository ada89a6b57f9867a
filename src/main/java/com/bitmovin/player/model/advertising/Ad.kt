/*
 * Implementers must give the id, media URL and duration. Linearity and the click-through URL
 * default to true and null.
 */
package com.bitmovin.player.model.advertising

/**
 * One ad: its id, media file and duration in seconds.
 */
interface Ad {
    val id: String?

    val mediaFileUrl: String?

    val duration: Double

    val isLinear: Boolean
        get() = true

    val clickThroughUrl: String?
        get() = null
}
