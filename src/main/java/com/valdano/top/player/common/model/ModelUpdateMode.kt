package com.valdano.top.player.common.model

enum class ModelUpdateMode(val value: String) {
    OVERWRITE("overwrite"),
    EXTEND("extend"),
    ARRAY_APPEND("arrayAppend"), // append a value to an Array
    ARRAY_REMOVE_BY_POSITION("arrayRemoveByPos"); // remove a value by array index position

    companion object {

        /**
         * Unknown strings make findByValue return null rather than falling back to OVERWRITE.
         */
        private val types = ModelUpdateMode.entries.associate { it.value to it }

        fun findByValue(value: String): ModelUpdateMode? {
            return types[value]
        }
    }
}
