/*
 * Represents a caption cue that has no id of its own, tied to a track by trackId. It converts to
 * and from string-keyed maps whose keys come from the nested enum, and it delegates range and
 * metadata to their own toMap and fromMap.
 */
package com.valdano.top.player.captions

import com.valdano.top.player.utils.TimeRange

data class CCAnonymousCue(
  val trackId: String,
  val content: String,
  val range: TimeRange,
  val metadata: CCCueMetadata
) {
  enum class CCCueKey(val value: String) {
    TRACK_ID("trackId"),
    CONTENT("content"),
    RANGE("range"),
    METADATA("metadata")
  }

  fun toMap(): Map<String, Any> {
    return mapOf(
        CCCueKey.TRACK_ID.value to trackId,
        CCCueKey.CONTENT.value to content,
        CCCueKey.RANGE.value to range.toMap(),
        CCCueKey.METADATA.value to metadata.toMap()
    )
  }

  companion object {
    /**
     * Missing or wrongly typed entries fall back to empty strings or empty maps instead of failing
     * the cast.
     */
    fun fromMap(data: Map<*, *>): CCAnonymousCue {
      return CCAnonymousCue(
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
