/*
 * Commands that the bridge layer sends to a playback engine: loading and controlling playback,
 * seeking, captions, ads, DRM tokens, config updates and teardown.
 */
package com.valdano.top.player.videoEngine

import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.config.PlayConfig

internal interface VideoEngine {
  fun applyDRMToken(id: String, token: String)
  /**
   * If the caller passes no config, the default PlayConfig is used.
   */
  fun play(data: ContentEntryFileData, playlistItem: PlaylistItem, config: PlayConfig = PlayConfig())
  fun pause()
  fun resume()
  fun stop()
  fun destroy()
  fun seek(time: Double)
  fun seekToLive()
  fun selectCaptionTrack(trackId: String)
  fun deselectCaptionTrack(trackId: String)
  fun adClicked()
  fun updateConfig(config: PlayConfig, dict: Map<String, Any>)
}
