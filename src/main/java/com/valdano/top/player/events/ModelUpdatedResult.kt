/*
 * Builds a model-update event result from a loosely typed map by converting each map in its
 * changed list into a property-change result.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class ModelUpdatedResult(val changed: List<ModelPropertyChangedResult>) : BaseEventResult<PlayerEventType>() {
    enum class ModelUpdateResultKey(val value: String) {
        TYPE("type"),
        CHANGED("changed"),
    }

    companion object {
        /**
         * Throws when type is missing or not a string, or when changed is missing or not a list.
         */
        fun fromMap(map: Map<*, *>): ModelUpdatedResult {
            // The type entry is required even though its value is not used
            map[ModelUpdateResultKey.TYPE.value] as String
            return ModelUpdatedResult(
                changed = ((map[ModelUpdateResultKey.CHANGED.value]) as List<Map<String, Any?>>).map { ModelPropertyChangedResult.fromMap(it) },
            )
        }
    }
}
