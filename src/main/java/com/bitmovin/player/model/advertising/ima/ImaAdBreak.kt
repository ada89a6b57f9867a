/*
 * It joins AdBreak's schedule time and ads with the IMA break configuration. Both parents declare
 * id as a String, so a single property serves both.
 */
package com.bitmovin.player.model.advertising.ima

import com.bitmovin.player.model.advertising.AdBreak

/**
 * An ad break loaded through the IMA SDK; currentFallbackIndex is the fallback tag in use, null
 * for the main tag.
 */
interface ImaAdBreak : AdBreak, ImaAdBreakConfiguration {
    val currentFallbackIndex: Int?
}
