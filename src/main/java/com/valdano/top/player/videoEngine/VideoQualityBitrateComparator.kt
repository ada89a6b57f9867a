/*
 * Sorts VideoQuality items from lowest to highest bitrate.
 */
package com.valdano.top.player.videoEngine

import com.bitmovin.player.config.quality.VideoQuality

// Orders video qualities by ascending bitrate
internal class VideoQualityBitrateComparator<T> : Comparator<T> {
  /**
   * Each element is cast to VideoQuality, so any other element type throws.
   */
  override fun compare(o: T, o1: T): Int =
    compareValues((o as VideoQuality).bitrate, (o1 as VideoQuality).bitrate)
}
