/*
 * Carries the properties of a new media profile and flattens them into a map keyed by property
 * name.
 */
package com.valdano.top.player.bridge

data class MediaProfileChangedData(
    val bitrate: Number,
    val width: Number,
    val height: Number,
    val url: String,
    val mediaWidth: Number,
    val mediaHeight: Number
) {
    fun toMap(): Map<String, Any> = mapOf(
        "bitrate" to bitrate,
        "width" to width,
        "height" to height,
        "url" to url,
        "mediaWidth" to mediaWidth,
        "mediaHeight" to mediaHeight
    )
}
