/*
 * Lists the view lifecycle states, including the windowed and fullscreen transitions, each paired
 * with a string that findByValue maps back to its constant.
 */
package com.valdano.top.player.common

enum class ViewState(val value: String) {
    PENDING("pending"),
    CREATING("creating"),
    CREATED("created"),
    ATTACHING("attaching"),
    ATTACHED("attached"),
    WINDOWED("windowed"),
    ENTERING_FULLSCREEN("enteringFullscreen"),
    FULLSCREEN("fullscreen"),
    EXITING_FULLSCREEN("exitingFullscreen"),
    DETACHING("detaching"),
    DETACHED("detached"),
    DESTROYING("destroying"),
    DESTROYED("destroyed"),
    ERROR("error");

    companion object {
        private val types = values().associateBy { it.value }
        /**
         * Strings such as "pending" also exist in MediaState, so the caller must already know
         * which enum a string belongs to.
         */
        fun findByValue(value: String): ViewState? = types[value]
    }
}
