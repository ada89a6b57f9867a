/*
 * Carries lifecycle settings, storing the focus-lost and background states in maps by their value
 * and reading them back through PlayerLifecycleState.findByValue. The enabled flag sits outside
 * the primary constructor, so equals, hashCode, toString and copy ignore it, and copy resets it to
 * null.
 */
package com.valdano.top.player.config

import com.valdano.top.player.lifecycle.PlayerLifecycleState

data class LifecycleConfig(
    val persistence: Boolean? = null,

    val focusLost: PlayerLifecycleState? = null,
    val background: PlayerLifecycleState? = null,
) {

    // Enables/Disables this class of functionality in the SDK.
    public var enabled: Boolean? = null

    /**
     * Sets only the flag, so LifecycleConfig(true) gives enabled false with every other field
     * null.
     */
    constructor(disabled: Boolean) : this() {
        this.enabled = !disabled
    }

    private constructor(
        enabled: Boolean?,
        persistence: Boolean?,
        focusLost: PlayerLifecycleState?,
        background: PlayerLifecycleState?,
    ) : this(persistence, focusLost, background) {
        this.enabled = enabled
    }

    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        this.enabled?.let { map["enabled"] = it }
        this.persistence?.let { map["persistence"] = it }
        // Only the state's value goes into the map, and fromMap turns it back into a state.
        this.focusLost?.let { map["focusLost"] = it.value }
        this.background?.let { map["background"] = it.value }

        return map
    }

    companion object {
        fun fromMap(data: Map<*, *>?): LifecycleConfig? {
            data ?: return null

            val enabled = data["enabled"] as? Boolean?
            val persistence = data["persistence"] as? Boolean?
            val focusLost = (data["focusLost"] as? String?)?.let {
                PlayerLifecycleState.findByValue(it)
            }
            val background = (data["background"] as? String?)?.let {
                PlayerLifecycleState.findByValue(it)
            }

            // Naming enabled selects the private constructor, because the primary one has no such
            // parameter.
            return LifecycleConfig(
                enabled = enabled,
                persistence = persistence,
                focusLost = focusLost,
                background = background,
            )
        }
    }
}
