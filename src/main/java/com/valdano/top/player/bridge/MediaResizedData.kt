/*
 * Carries view and media sizes and flattens them into a map, where null media sizes stay as null
 * values.
 */
package com.valdano.top.player.bridge

data class MediaResizedData(
    val viewWidth: Number,
    val viewHeight: Number,
    val mediaWidth: Int?,
    val mediaHeight: Int?
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "viewWidth" to viewWidth,
        "viewHeight" to viewHeight,
        "mediaWidth" to mediaWidth,
        "mediaHeight" to mediaHeight
    )
}
