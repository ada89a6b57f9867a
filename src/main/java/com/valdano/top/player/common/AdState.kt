package com.valdano.top.player.common

/**
 * Enumeration of possible states for an advertisement
 */
enum class AdState(val value: String) {
    PENDING("pending"),
    READY("ready"),
    STARTING("starting"),
    LOADED("loaded"),
    PLAYING("playing"),
    PAUSED("paused"),
    STOPPED("stopped"),
    FINISHED("finished"),
    ERROR("error");

    /**
     * The map is built once from all entries, so a new state needs only a new constant with a
     * distinct value.
     */
    companion object {
        /**
         * Dictionary for quick lookup of states by value
         */
        private val types: Map<String, AdState> =
            values().associateBy { it.value }

        /**
         * Finds an AdState by its string value
         * @param value The string representation of the state
         * @return The corresponding AdState or null if not found
         */
        fun findByValue(value: String): AdState? {
            // Matching is exact and case-sensitive; "Playing" returns null, not PLAYING.
            return types[value]
        }
    }
}
