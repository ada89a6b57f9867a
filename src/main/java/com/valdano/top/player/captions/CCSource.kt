/*
 * Caption source format paired with its wire string; findByValue looks the string up in a map
 * built once from values().
 */
package com.valdano.top.player.captions

enum class CCSource(val value: String) {
  WebVTT("webvtt"),
  SRT("srt"),
  TTML("ttml"),
  CEA_708("cea-708"),
  Unknown("unknown");

  companion object {
    private val types = values().associateBy(CCSource::value)

    /**
     * Exact, case-sensitive lookup that returns null for unknown input, unlike the CCSettings
     * enums: "srt" gives SRT, but "SRT" gives null.
     */
    fun findByValue(value: String): CCSource? {
      return types[value]
    }
  }
}
