/*
 * Builds a player state change event from a loosely typed map by turning the string values under
 * previousState and currentState into PlayerState values.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.PlayerState
import com.valdano.top.std.events.BaseEventResult

data class PlayerStateChangedResult(
  val previousState: PlayerState?,
  val currentState: PlayerState?
) : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(map: Map<*, *>): PlayerStateChangedResult {
            return PlayerStateChangedResult(
              (map["previousState"] as? String)?.let {
                  PlayerState.findByValue(it)
              },
              (map["currentState"] as? String)?.let {
                  PlayerState.findByValue(it)
              }
            )
        }
    }
}
