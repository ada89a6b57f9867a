/*
 * Models each instruction the app can send to the player bridge as one case of a sealed hierarchy,
 * and each case turns itself into a BridgeCommand (a method name plus an optional data map)
 * through toBridgeCommand. Commands with no arguments are singleton objects. Commands with
 * arguments are data classes that copy their fields, or the toMap output of their typed fields,
 * into the data map. Some cases share a method name and differ only in whether the payload is
 * typed or a raw map: Play and PlayWithMap both send "play", and UpdateConfig and
 * UpdateConfigWithMap both send "update_config".
 */
package com.valdano.top.player.bridge

import android.view.ViewGroup
import com.valdano.top.player.captions.CCLang
import com.valdano.top.player.captions.CCSettings
import com.valdano.top.player.captions.CCTrack
import com.valdano.top.player.cms.ContentEntryData
import com.valdano.top.player.cms.ContentEntryOptionalData
import com.valdano.top.player.common.MediaJSONPlayData
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.config.PlayerConfig
import com.valdano.top.player.lifecycle.PlayerLifecycleEvent

/**
 * Being sealed, every subtype is declared here, so a when over PlayerCommand can be exhaustive
 * without an else branch.
 */
sealed class PlayerCommand : BridgeCommandProducer {

  data class Setup(
    val config: PlayerConfig,
  ) : PlayerCommand() {
    /**
     * Declared in the class body rather than the constructor, so it is left out of the generated
     * equals, hashCode and toString; two Setup values compare only by config.
     */
    val method: String = "setup"


    /**
     * The config map becomes the whole data map rather than being nested under a key, so its
     * top-level keys reach the receiver directly.
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = config.toMap()
    )
  }

  data class SetPlayerMode(
    val event: PlayerLifecycleEvent,
  ) : PlayerCommand() {
    val method: String = "setPlayerMode"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf("event" to event.value)
    )
  }

  data class SendMessageToUI(
    val name: String,
    val payload: Map<String, Any>,
  ) : PlayerCommand() {
    val method: String = "sendMessageToUI"
    /**
     * The name and the caller's payload map are nested side by side, so the payload's own keys
     * cannot collide with "name".
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf("name" to name, "payload" to payload)
    )
  }

  object AddListener : PlayerCommand() {
    var method: String = "event:listen"
      private set

    /**
     * No data argument is passed, so whatever default BridgeCommand declares for data applies; the
     * other payload-less objects below work the same way.
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  data class ProcessCommand(
    val command: Map<String, Any>,
  ) : PlayerCommand() {
    val method: String = "processCommand"

    /**
     * The raw map is passed through unchanged, nested under "command".
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf("command" to command)
    )
  }

  data class Play(
    val contentData: ContentEntryData,
    val contentOptionalData: ContentEntryOptionalData,
  ) : PlayerCommand() {
    val method: String = "play"
    /**
     * Both typed inputs are converted with toMap and sent as {"data": ..., "options": ...}, the
     * same shape that PlayWithMap and PlayByMediaJSON produce.
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf(
        "data" to contentData.toMap(),
        "options" to contentOptionalData.toMap()
      )
    )
  }

  data class PlayByMediaJSON(
    val mediaJSONPlayData: MediaJSONPlayData,
    val contentOptionalData: ContentEntryOptionalData,
  ) : PlayerCommand() {
    val method: String = "playByMediaJson"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf(
        "data" to mediaJSONPlayData.toMap(),
        "options" to contentOptionalData.toMap()
      )
    )
  }

  data class PlayWithMap(
    val contentData: Map<String, Any>,
    val contentOptionalData: Map<String, Any>,
  ) : PlayerCommand() {
    /**
     * Same method name as Play, so the receiver sees no difference between the two; here the maps
     * go through as given, with no conversion.
     */
    val method: String = "play"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf(
        "data" to contentData,
        "options" to contentOptionalData
      )
    )
  }

  data class UpdateConfig(
    val data: PlayConfig,
  ) : PlayerCommand() {
    val method: String = "update_config"

    /**
     * As in Setup, the converted config is the entire data map, not nested.
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = data.toMap()
    )
  }


  data class UpdateConfigWithMap(
    val data: Map<String, Any>,
  ) : PlayerCommand() {
    /**
     * Same method name as UpdateConfig; the raw map is the entire payload.
     */
    val method: String = "update_config"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = data,
    )
  }

  object Pause : PlayerCommand() {
    val method: String = "pause"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  object Resume : PlayerCommand() {
    val method: String = "resume"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  object Stop : PlayerCommand() {
    val method: String = "stop"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  data class Seek(
    val time: Double,
  ) : PlayerCommand() {
    val method: String = "seek"

    /**
     * The time is sent unchecked under "data", so Seek(12.5) yields data {"data": 12.5}.
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf("data" to time)
    )
  }

  object SeekLive : PlayerCommand() {
    var method: String = "seekToLive"
      private set

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  data class SetVolume(
    val volume: Double,
  ) : PlayerCommand() {
    val method: String = "set_volume"

    /**
     * No range check happens here; the value goes as given under "data".
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method,
      data = mapOf("data" to volume)
    )
  }

  object Mute : PlayerCommand() {
    var method: String = "mute"
      private set

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  object Unmute : PlayerCommand() {
    var method: String = "unmute"
      private set

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  data class Attach(
    val container: ViewGroup,
  ) : PlayerCommand() {
    /**
     * The ViewGroup object itself is placed in the map, so unlike the other payloads this one is a
     * live view reference rather than a plain value.
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = "attach",
      data = mapOf("container" to container)
    )
  }

  /**
   * The key is always present: Detach() with the default yields {"exitFullscreenOnDetach": false}.
   */
  data class Detach(val exitFullscreenOnDetach: Boolean = false) : PlayerCommand() {
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = "detach",
      data = mapOf("exitFullscreenOnDetach" to exitFullscreenOnDetach)
    )
  }

  data class CaptionsSelectTrack(
    val track: CCTrack,
  ) : PlayerCommand() {
    /**
     * The track is converted with toMap and nested under "data".
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = "captionsSelectTrack",
      data = mapOf("data" to track.toMap())
    )
  }

  data class CaptionsSelectTrackByLang(
    val lang: CCLang,
  ) : PlayerCommand() {
    /**
     * Only the language's value is sent, under "data".
     */
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = "captionsSelectTrackByLang",
      data = mapOf("data" to lang.value)
    )
  }

  data class CaptionsSetEnabled(
    val enabled: Boolean,
  ) : PlayerCommand() {
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = "captionsSetEnabled",
      data = mapOf("data" to enabled)
    )
  }

  data class CaptionsUpdateSettings(
    val settings: CCSettings,
  ) : PlayerCommand() {
    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = "captionsUpdateSettings",
      data = mapOf("data" to settings.toMap())
    )
  }

  object EnterFullscreen : PlayerCommand() {
    val method: String = "enterFullscreen"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }

  object ExitFullscreen : PlayerCommand() {
    val method: String = "exitFullscreen"

    override fun toBridgeCommand(): BridgeCommand = BridgeCommand(
      method = method
    )
  }
}
