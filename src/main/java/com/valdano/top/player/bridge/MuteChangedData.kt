/*
 * Wraps the mute state in a one-entry map under the key muted.
 */
package com.valdano.top.player.bridge

data class MuteChangedData(
    val muted: Boolean
) {
    fun toMap(): Map<String, Any> = mapOf(
        "muted" to muted
    )
}
