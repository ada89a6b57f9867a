package com.valdano.top.player.lifecycle

/**
 * Each value is the wire string used for a mode change; findByValue relies on these strings being
 * unique.
 */
public enum class PlayerLifecycleEvent(public val value: String) {
    Playback("playback"),
    FocusLost("focusLost"),
    Background("background"),
    Unload("unload");

    companion object {
        /**
         * Built once from every constant; a duplicate value string would silently keep only the
         * last constant.
         */
        private val types = PlayerLifecycleEvent.values().associateBy(PlayerLifecycleEvent::value)
        /**
         * Find the PlayerLifecycleEvent that corresponds with the value parameter
         *
         * @return a PlayerLifecycleEvent that corresponds to the value, or null if
         *         no such PlayerLifecycleEvent exists.
         */
        fun findByValue(value: String) = types[value]
    }

}
