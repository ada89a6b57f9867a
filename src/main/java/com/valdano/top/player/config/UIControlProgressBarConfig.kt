/*
 * Carries an optional progress bar marker color, read by UIControlConfig, and converts it to and
 * from a map under "markerColor".
 */
package com.valdano.top.player.config

data class UIControlProgressBarConfig(
    val markerColor: String? = null
) {

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // A null color is left out, which gives an empty map. An input value that is not a String
        // reads back as null.
        markerColor?.let { map[UIControlProgressBarConfigKey.MARKER_COLOR.value] = it }
        return map
    }

    enum class UIControlProgressBarConfigKey(val value: String) {
        MARKER_COLOR("markerColor")
    }

    companion object {
        fun fromMap(data: Map<*, *>): UIControlProgressBarConfig {
            return UIControlProgressBarConfig(
                markerColor = data[UIControlProgressBarConfigKey.MARKER_COLOR.value] as? String
            )
        }
    }
}
