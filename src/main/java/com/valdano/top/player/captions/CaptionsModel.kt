/*
 * Typed view over the caption entries in PlayerModel's data map. Every property reads the map
 * afresh on each access and falls back to a default when an entry is missing or has the wrong
 * type. So nothing here throws and nothing is cached.
 */
package com.valdano.top.player.captions

import com.valdano.top.player.common.model.ModelKeys
import com.valdano.top.player.common.model.PlayerModel

/**
 * The captions part of the player's model, read from [PlayerModel]'s data.
 */
@Suppress("UNCHECKED_CAST")
class CaptionsModel(internal val playerModel: PlayerModel) {

  /**
   * Elements of other types, such as raw maps, are dropped; a missing or non-list entry gives an
   * empty list.
   */
  val allTracks: List<CCTrack>
    get() = (playerModel.data[ModelKeys.CAPTION_TRACKS] as? List<*>)?.filterIsInstance<CCTrack>() ?: emptyList()

  val allActiveCues: List<CCCue>
    get() = (playerModel.data[ModelKeys.CAPTION_CUES] as? List<*>)?.filterIsInstance<CCCue>() ?: emptyList()

  /**
   * A missing or mistyped state reads as PENDING.
   */
  val state: CCState
    get() = playerModel.data[ModelKeys.CAPTION_STATE] as? CCState ?: CCState.PENDING

  /**
   * False while PENDING or UNAVAILABLE, true only for ENABLED or DISABLED.
   */
  val available: Boolean
    get() = state == CCState.ENABLED || state == CCState.DISABLED

  val enabled: Boolean
    get() = state == CCState.ENABLED

  /**
   * The active track, or an empty Unknown track when none is active.
   */
  val activeTrack: CCTrack
    get() = allTracks.firstOrNull { it.active }
      ?: CCTrack("", false, CCSource.Unknown, CCChannel.Unknown, CCLang.Unknown, "")

  val settings: CCSettings
    get() = playerModel.data[ModelKeys.CAPTION_SETTINGS] as? CCSettings ?: DefaultCCSettings()
}
