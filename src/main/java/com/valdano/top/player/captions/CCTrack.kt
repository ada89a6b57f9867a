/*
 * One caption track as exchanged with the bridge. toMap writes each field under its CCTrackKey
 * string, with enum fields as their wire values, and fromMap reads them back.
 */
package com.valdano.top.player.captions

data class CCTrack(
  val id: String,
  val active: Boolean,
  val source: CCSource,
  val channel: CCChannel,
  val lang: CCLang,
  val label: String
) {
  /**
   * The map keys used in both directions, so the writer and the reader agree on names.
   */
  enum class CCTrackKey(val value: String) {
    ID("id"),
    ACTIVE("active"),
    SOURCE("source"),
    CHANNEL("channel"),
    LANG("lang"),
    LABEL("label")
  }

  /**
   * For example, an active WebVTT track becomes "active" to true and "source" to "webvtt";
   * booleans stay booleans.
   */
  fun toMap(): Map<String, Any> {
    return mapOf(
        CCTrackKey.ID.value to id,
        CCTrackKey.ACTIVE.value to active,
        CCTrackKey.SOURCE.value to source.value,
        CCTrackKey.CHANNEL.value to channel.value,
        CCTrackKey.LANG.value to lang.value,
        CCTrackKey.LABEL.value to label
    )
  }

  companion object {
    /**
     * Lenient parse: missing or unknown values fall back to empty strings, false and Unknown.
     */
    fun fromMap(data: Map<*, *>): CCTrack {
      // A value of the wrong type counts as missing: "active" given as the string "true" yields
      // false, and source "WebVTT" (wrong case) yields Unknown.
      return CCTrack(
          id = data[CCTrackKey.ID.value] as? String ?: "",
          active = data[CCTrackKey.ACTIVE.value] as? Boolean ?: false,
          source = (data[CCTrackKey.SOURCE.value] as? String)?.let { CCSource.findByValue(it) } ?: CCSource.Unknown,
          channel = (data[CCTrackKey.CHANNEL.value] as? String)?.let { CCChannel.findByValue(it) } ?: CCChannel.Unknown,
          lang = (data[CCTrackKey.LANG.value] as? String)?.let { CCLang.findByValue(it) } ?: CCLang.Unknown,
          label = data[CCTrackKey.LABEL.value] as? String ?: "")
    }
  }
}
