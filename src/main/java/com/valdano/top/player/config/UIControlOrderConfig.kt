/*
 * Holds two optional lists of strings, left and right, and converts them to and from a map keyed
 * by "left" and "right".
 */
package com.valdano.top.player.config

data class UIControlOrderConfig(
    val left: List<String>? = null,
    val right: List<String>? = null
) {

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // The identity map builds a new list, so the returned map does not hold the stored list
        // itself.
        left?.let { map[UIControlOrderConfigKey.LEFT.value] = it.map { item -> item } }
        right?.let { map[UIControlOrderConfigKey.RIGHT.value] = it.map { item -> item } }
        return map
    }

    enum class UIControlOrderConfigKey(val value: String) {
        LEFT("left"),
        RIGHT("right")
    }

    companion object {
        /**
         * A missing key, or a value that is not a list, leaves that side null.
         */
        fun fromMap(data: Map<*, *>): UIControlOrderConfig {
            return UIControlOrderConfig(
                left = data[UIControlOrderConfigKey.LEFT.value] as? List<String>,
                right = data[UIControlOrderConfigKey.RIGHT.value] as? List<String>
            )
        }
    }
}
