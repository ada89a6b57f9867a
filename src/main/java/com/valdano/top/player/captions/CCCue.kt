/*
 * Represents a caption cue with its own id plus trackId, text, time range and metadata. It
 * converts to and from maps keyed by the nested enum's strings, and it uses the same layout as
 * CCAnonymousCue with an extra id key.
 */
package com.valdano.top.player.captions

import com.valdano.top.player.utils.TimeRange

data class CCCue(
  val id: String,
  val trackId: String,
  val content: String,
  val range: TimeRange,
  val metadata: CCCueMetadata
) {
  enum class CCCueKey(val value: String) {
    ID("id"),
    TRACK_ID("trackId"),
    CONTENT("content"),
    RANGE("range"),
    METADATA("metadata")
  }

  fun toMap(): Map<String, Any> {
    return mapOf(
        CCCueKey.ID.value to id,
        CCCueKey.TRACK_ID.value to trackId,
        CCCueKey.CONTENT.value to content,
        CCCueKey.RANGE.value to range.toMap(),
        CCCueKey.METADATA.value to metadata.toMap()
    )
  }

  companion object {
    /**
     * Absent or mistyped fields default to empty strings and empty nested maps, so a map without
     * an id key yields a cue whose id is empty.
     */
    fun fromMap(data: Map<*, *>): CCCue {
      return CCCue(
          id = data[CCCueKey.ID.value] as? String ?: "",
          trackId = data[CCCueKey.TRACK_ID.value] as? String ?: "",
          content = data[CCCueKey.CONTENT.value] as? String ?: "",
          range =
              TimeRange.fromMap(data[CCCueKey.RANGE.value] as? Map<*, *> ?: mapOf<String, Any>()),
          metadata =
              CCCueMetadata.fromMap(
                  data[CCCueKey.METADATA.value] as? Map<*, *> ?: mapOf<String, Any>()))
    }
  }
}
