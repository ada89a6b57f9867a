package com.valdano.top.player.lifecycle

/**
 * Values are the lowercase wire strings; findByValue returns null for any other string, including
 * case variants such as "Pause".
 */
public enum class PlayerLifecycleState(public val value: String) {
    Continue("continue"),
    Pause("pause"),
    Unload("unload");

    companion object {
        private val types = PlayerLifecycleState.values().associateBy(PlayerLifecycleState::value)
        /**
         * Find the PlayerLifecycleState that corresponds with the value parameter
         *
         * @return a PlayerLifecycleState that corresponds to the value, or null if
         *         no such PlayerLifecycleState exists.
         */
        fun findByValue(value: String) = types[value]
    }

}
