/*
 * Implementers receive each update as a ModelUpdatedResult through one callback.
 */
package com.valdano.top.player.events

/**
 * Receives the player's model updates.
 */
interface PlayerModelUpdatedListener {
    fun onModelUpdated(result: ModelUpdatedResult)
}
