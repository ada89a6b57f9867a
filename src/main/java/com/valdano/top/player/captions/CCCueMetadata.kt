/*
 * Holds a cue's position and region string, and stores position as the nested map that
 * CCCuePosition produces.
 */
package com.valdano.top.player.captions

data class CCCueMetadata(
  val position: CCCuePosition,
  val region: String
) {
  enum class CCCueMetadataKey(val value: String) {
    POSITION("position"),
    REGION("region")
  }

  fun toMap(): Map<String, Any> {
    return mapOf(
        CCCueMetadataKey.POSITION.value to position.toMap(),
        CCCueMetadataKey.REGION.value to region
    )
  }

  companion object {
    /**
     * A missing position entry becomes an empty map, which gives row and column 0, and a missing
     * region becomes empty.
     */
    fun fromMap(data: Map<*, *>): CCCueMetadata {
      return CCCueMetadata(
          position =
              CCCuePosition.fromMap(
                  data[CCCueMetadataKey.POSITION.value] as? Map<*, *> ?: mapOf<String, Any>()),
          region = data[CCCueMetadataKey.REGION.value] as? String ?: "")
    }
  }
}
