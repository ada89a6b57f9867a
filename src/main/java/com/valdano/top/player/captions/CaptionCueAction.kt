/*
 * Cue events sent to the bridge, each paired with its lowercase wire string.
 */
package com.valdano.top.player.captions

/**
 * What happened to a caption cue, as sent to the bridge.
 */
enum class CaptionCueAction(val value: String) {
  ENTERED("entered"),
  EXITED("exited")
}
