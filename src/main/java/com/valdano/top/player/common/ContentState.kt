package com.valdano.top.player.common

/**
 * Enumeration of possible content states during playback
 */
enum class ContentState(val value: String) {
    PENDING("pending"),
    INITIALIZING("initializing"),
    PREPARING("preparing"),
    TRANSFORMING("transforming"),
    INITIALIZED("initialized"),
    WAITING("waiting"),
    VALIDATING("validating"),
    VALIDATED("validated"),
    ADS_BEGINNING("adsBeginning"),
    ADS_PLAYBACK("adsPlayback"),
    ADS_COMPLETED("adsCompleted"),
    AUTHORIZING("authorizing"),
    AUTHORIZED("authorized"),
    MEDIA_BEGINNING("mediaBeginning"),
    MEDIA_PLAYBACK("mediaPlayback"),
    MEDIA_COMPLETED("mediaCompleted"),
    INTERRUPTING("interrupting"),
    INTERRUPTED("interrupted"),
    FINISHED("finished"),
    ERROR("error"),
    ENDING("ending"),
    ENDED("ended");

    /**
     * associateBy keeps the last entry for a duplicate value, so each value string must stay
     * unique for every state to be findable.
     */
    companion object {
        /**
         * Dictionary for quick lookup of states by value
         */
        private val types: Map<String, ContentState> =
            values().associateBy { it.value }

        /**
         * Finds a ContentState by its string value
         * @param value The string representation of the state
         * @return The corresponding ContentState or null if not found
         */
        fun findByValue(value: String): ContentState? {
            // Values are camelCase, so "adsPlayback" matches ADS_PLAYBACK but "ads_playback"
            // returns null.
            return types[value]
        }
    }
}
