/*
 * Track events sent to the bridge, each paired with its lowercase wire string.
 */
package com.valdano.top.player.captions

/**
 * What happened to a caption track, as sent to the bridge.
 */
enum class CaptionTrackAction(val value: String) {
  ADDED("added"),
  REMOVED("removed"),
  SELECTED("selected"),
  DESELECTED("deselected")
}
