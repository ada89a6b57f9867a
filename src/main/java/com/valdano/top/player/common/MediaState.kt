/*
 * Pairs each media playback state with a string value and converts such a string back to its
 * constant.
 */
package com.valdano.top.player.common

enum class MediaState(val value: String) {
    PENDING("pending"),
    READY("ready"),
    STARTING("starting"),
    LOADED("loaded"),
    PLAYING("playing"),
    PAUSED("paused"),
    BUFFERING("buffering"),
    SEEKING("seeking"),
    STOPPED("stopped"),
    FINISHED("finished"),
    ERROR("error");

    companion object {
        private val types = values().associateBy { it.value }
        /**
         * The match is exact and case-sensitive, and any unknown string gives null.
         */
        fun findByValue(value: String): MediaState? = types[value]
    }
}
