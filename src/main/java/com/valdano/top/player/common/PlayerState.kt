/*
 * Lists the player lifecycle states, each paired with a string that findByValue maps back to its
 * constant.
 */
package com.valdano.top.player.common

enum class PlayerState(val value: String) {
    /**
     * The "player" prefix keeps these strings apart from the MediaState and ViewState values,
     * which also include "pending" and "error".
     */
    PENDING("playerPending"),
    INITIALIZING("playerInitializing"),
    INITIALIZED("playerInitialized"),
    ATTACHING("playerAttaching"),
    ATTACHED("playerAttached"),
    LISTENING("playerListening"),
    DETACHING("playerDetaching"),
    DETACHED("playerDetached"),
    DESTROYING("playerDestroying"),
    DESTROYED("playerDestroyed"),
    ERROR("playerError");

    companion object {
        private val types = values().associateBy { it.value }
        fun findByValue(value: String): PlayerState? = types[value]
    }
}
