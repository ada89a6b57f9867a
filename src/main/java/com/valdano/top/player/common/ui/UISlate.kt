/*
 * Lists six slates keyed by their string value; the companion map built from values() lets
 * findByValue turn a string back into a constant, or null.
 */
package com.valdano.top.player.common.ui

enum class UISlate(val value: String) {
    GIANT_PLAY("GiantPlaySlate"),
    START("StartSlate"),
    BUFFERING("BufferingSlate"),
    END("EndSlate"),
    AD("AdSlate"),
    MEDIA_PLAYBACK("MediaPlaybackSlate");

    companion object{
        private val types = UISlate.values().associateBy(UISlate::value)

        fun findByValue(value: String) = types[value]
    }
}
