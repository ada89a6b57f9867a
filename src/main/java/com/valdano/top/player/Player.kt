/*
 * Declares the contract a host app uses to drive a media player: transport and volume commands,
 * overloaded entry points that take either typed objects or loose string-keyed maps, caption and
 * view controls, and read-only properties exposing state, models and ad data. As a Closeable it
 * can be used with Kotlin's use block, while destroy is a separate member.
 */
package com.valdano.top.player

import android.view.ViewGroup

import com.valdano.top.player.analytics.AnalyticsModel
import com.valdano.top.player.captions.CCLang
import com.valdano.top.player.captions.CCSettings
import com.valdano.top.player.captions.CCTrack
import com.valdano.top.player.captions.CaptionsModel
import com.valdano.top.player.cms.ContentEntryData
import com.valdano.top.player.cms.ContentEntryOptionalData
import com.valdano.top.player.common.ContentState
import com.valdano.top.player.common.DetachOptions
import com.valdano.top.player.common.MediaJSONPlayData
import com.valdano.top.player.common.MediaState
import com.valdano.top.player.common.PlayerState
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.common.ViewState
import com.valdano.top.player.common.ads.AdBreak
import com.valdano.top.player.common.ads.AdBreakMetadata
import com.valdano.top.player.common.ads.AdCreative
import com.valdano.top.player.common.model.PlayerModel
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.config.PlayerConfig
import com.valdano.top.player.events.PlayerEvents
import com.valdano.top.player.helpers.ads.AdTrackingInfoProvider
import com.valdano.top.player.hooks.PlayerHookCollection
import com.valdano.top.player.lifecycle.PlayerLifecycleEvent
import com.valdano.top.player.lifecycle.PlayerLifecycleState
import com.valdano.top.player.timeline.TimelineModel
import com.valdano.top.player.utils.TimeRange

import java.io.Closeable

import java9.util.concurrent.CompletableFuture

/**
 * Silences deprecation warnings raised inside this declaration.
 */
@Suppress("DEPRECATION")
interface Player : Closeable {
  fun mute()
  fun unmute()
  fun resume()
  fun pause()
  fun stop()

  /**
   * Each play overload that omits options gets a freshly built default ContentEntryOptionalData.
   */
  fun play(
    data: ContentEntryData,
    options: ContentEntryOptionalData = ContentEntryOptionalData()
  )

  fun play(
    data: MediaJSONPlayData,
    options: ContentEntryOptionalData = ContentEntryOptionalData()
  )

  fun play(
    url: String,
    options: ContentEntryOptionalData = ContentEntryOptionalData()
  )

  /**
   * The map form has no defaults, so both maps are required; their types keep it distinct from the
   * typed overloads.
   */
  fun play(
    data: Map<String, Any>,
    options: Map<String, Any>
  )

  fun seek(time: Double)
  fun seekToLive()

  val volume: Double
  fun setVolume(volume: Double)

  fun selectCaptionTrack(track: CCTrack)
  fun selectCaptionTrackByLang(lang: CCLang)
  fun updateCaptionSettings(settings: CCSettings)
  fun setCaptionsEnabled(enabled: Boolean)

  fun attach(container: ViewGroup)
  fun detach(options: DetachOptions = DetachOptions())
  fun enterFullscreen()
  fun exitFullscreen()

  /**
   * The resulting lifecycle state arrives through the future instead of as a direct return value,
   * so callers chain on it or wait for it.
   */
  fun setPlayerMode(lifecycleEvent: PlayerLifecycleEvent) : CompletableFuture<PlayerLifecycleState>

  fun sendMessageToUI(name: String, payload: Map<String, Any>)

  /**
   * Setup and updateConfig each come in a map form and a typed form (PlayerConfig for setup,
   * PlayConfig for updateConfig).
   */
  fun setup(config: Map<String, Any>)

  fun destroy()

  fun setup(config: PlayerConfig)
  fun updateConfig(data: PlayConfig)

  fun updateConfig(data: Map<String, Any>)

  fun processCommand(command: Map<String, Any>)

  fun setAdTrackingProvider(provider: AdTrackingInfoProvider)
  fun setFullscreenHandler(handler: PlayerFullscreenHandler)

  val isFullscreen: Boolean
  val playerState: PlayerState

  val mediaState: MediaState
  val contentState: ContentState
  val viewState: ViewState

  val model: PlayerModel
  val hooks: PlayerHookCollection
  val events: PlayerEvents

  val analytics: AnalyticsModel
  val captions: CaptionsModel

  /**
   * Nullable, so callers must handle the absence of an item.
   */
  val playlistItem: PlaylistItem?

  val mediaDuration: Double
  val mediaTime: Double
  val muted: Boolean
  /**
   * Both current-ad properties are nullable, while adBreaks is a non-null list.
   */
  val currentAdCreative: AdCreative?
  val currentAdBreak: AdBreak?
  val adBreaks: List<AdBreakMetadata>

  val contentIsLive: Boolean

  /**
   * ReplaceWith lets the IDE rewrite uses to contentIsLive, and both properties must stay
   * implemented until removal.
   */
  @Deprecated(
    message = "isMediaLive renamed in 2.0.2, will be removed in 2.1.0",
    replaceWith = ReplaceWith("contentIsLive")
  )
  val isMediaLive: Boolean

  val contentSeekableRange: TimeRange

  @Deprecated(
    message = "mediaSeekableRange renamed in 2.0.2, will be removed in 2.1.0",
    replaceWith = ReplaceWith("contentSeekableRange")
  )
  val mediaSeekableRange: TimeRange

  val contentBufferedRange: TimeRange

  @Deprecated(
    message = "bufferedRange renamed in 2.0.2, will be removed in 2.1.0",
    replaceWith = ReplaceWith("contentBufferedRange")
  )
  val bufferedRange: TimeRange

  val timeline: TimelineModel

  /**
   * Same type that the typed updateConfig accepts.
   */
  val config: PlayConfig
}
