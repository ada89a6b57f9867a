/*
 * Wraps optional progress bar settings and converts them to and from a map under the key
 * "ProgressBar", which starts with a capital letter, unlike the other keys here.
 */
package com.valdano.top.player.config

data class UIControlConfig(
    val progressBar: UIControlProgressBarConfig? = null
) {

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // A null progressBar gives an empty map.
        progressBar?.let { map[UIControlConfigKey.PROGRESS_BAR.value] = it.toMap() }
        return map
    }

    enum class UIControlConfigKey(val value: String) {
        PROGRESS_BAR("ProgressBar")
    }

    companion object {
        fun fromMap(data: Map<*, *>): UIControlConfig {
            return UIControlConfig(
                progressBar = (data[UIControlConfigKey.PROGRESS_BAR.value] as? Map<*, *>)?.let { UIControlProgressBarConfig.fromMap(it) }
            )
        }
    }
}
