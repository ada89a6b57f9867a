package com.valdano.top.player.config

enum class AutoPlayPreloadBehavior(val value: String) {
    NONE("none"),
    FULL("full");

    companion object {
        /**
         * Built once from every constant, keyed by its string value.
         */
        private val types = AutoPlayPreloadBehavior.values().associateBy { it.value }

        /**
         * Finds the behavior with the given value, or null if none matches.
         */
        fun findByValue(value: String): AutoPlayPreloadBehavior? = types[value]
    }
}
