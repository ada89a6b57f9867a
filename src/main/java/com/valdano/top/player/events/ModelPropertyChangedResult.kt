/*
 * Converts a raw map that describes a model property change into a ModelPropertyChangedResult, and
 * keeps the expected map keys in the nested enum. Unlike the event results beside it, it does not
 * extend BaseEventResult.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.model.ModelUpdateMode

data class ModelPropertyChangedResult(
    val property: String,
    val previousValue: Any?,
    val currentValue: Any?,
    val mode: ModelUpdateMode?
) {

    /**
     * Each constant's value is the exact key that fromMap looks up.
     */
    enum class ModelPropertyChangedResultKey(val value: String) {
        PROPERTY("property"),
        PREVIOUS_VALUE("previousValue"),
        CURRENT_VALUE("currentValue"),
        MODE("mode")
    }

    companion object {
        fun fromMap(map: Map<*, *>): ModelPropertyChangedResult {
            val property = map[ModelPropertyChangedResultKey.PROPERTY.value] as String
            // The previous and current values are passed through untyped and may be null.
            val previousValue = map[ModelPropertyChangedResultKey.PREVIOUS_VALUE.value]
            val currentValue = map[ModelPropertyChangedResultKey.CURRENT_VALUE.value]
            // A missing or non-String mode becomes an empty string for findByValue, and when that
            // lookup returns null the mode falls back to OVERWRITE, so here mode is never null
            // despite its nullable type.
            val mode =
                    ModelUpdateMode.findByValue(map[ModelPropertyChangedResultKey.MODE.value] as? String ?: "")
                            ?: ModelUpdateMode.OVERWRITE

            return ModelPropertyChangedResult(
                property = property,
                previousValue = previousValue,
                currentValue = currentValue,
                mode = mode
            )
        }
    }
}
