/*
 * For IMA breaks it overrides id and position from AdBreakConfiguration as non-null strings.
 */
package com.bitmovin.player.model.advertising.ima

import com.bitmovin.player.model.advertising.AdBreakConfiguration

/**
 * Configuration of an ad break loaded through the IMA SDK.
 */
interface ImaAdBreakConfiguration : AdBreakConfiguration {
    override val id: String

    override val position: String
}
