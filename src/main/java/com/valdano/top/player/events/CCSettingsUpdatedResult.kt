package com.valdano.top.player.events

import com.valdano.top.player.captions.CCSettings
import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when the user completely updates their closed captioning settings.
 */
data class CCSettingsUpdatedResult(

    /**
     * The updated closed caption settings and style.
     */
    val settings: CCSettings
) : BaseEventResult<PlayerEventType>() {

    /**
     * The parser never fails on absent settings; a non-map value under "settings" is treated as
     * missing.
     */
    companion object {

        /**
         * Builds a result from the given map; missing settings are parsed from an empty map.
         */
        fun fromMap(map: Map<*, *>): CCSettingsUpdatedResult {
            // The safe cast yields null for both a missing key and a value of the wrong type.
            val subMap = map["settings"] as? Map<*, *>
            return CCSettingsUpdatedResult(
                settings = CCSettings.fromMap(subMap ?: mapOf<Any?, Any?>())
            )
        }
    }
}
