package com.valdano.top.player.common

/**
 * Enumeration of possible advertisement types
 */
enum class AdType(val value: String) {
    UNKNOWN("unknown"),
    PREROLL("preroll"),
    MIDROLL("midroll"),
    POSTROLL("postroll");

    /**
     * Two constants with the same value would leave only the last one findable.
     */
    companion object {
        /**
         * Dictionary for quick lookup of types by value
         */
        private val types: Map<String, AdType> =
            values().associateBy { it.value }

        /**
         * Finds an AdType by its string value
         * @param value The string representation of the type
         * @return The corresponding AdType or null if not found
         */
        fun findByValue(value: String): AdType? {
            // Unknown strings return null rather than UNKNOWN; callers must map the fallback
            // themselves.
            return types[value]
        }
    }
}
