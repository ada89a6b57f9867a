/*
 * UNKNOWN covers a tag whose format is neither VAST nor VMAP.
 */
package com.bitmovin.player.model.advertising

/**
 * The format of an ad tag.
 */
enum class AdTagType {
    VAST,
    VMAP,
    UNKNOWN
}
