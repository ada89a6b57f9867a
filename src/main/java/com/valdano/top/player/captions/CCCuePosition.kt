/*
 * Holds a cue's row and column as numbers and converts them to and from a two-key map.
 */
package com.valdano.top.player.captions

data class CCCuePosition(
  val row: Number,
  val column: Number
) {
  enum class CCCuePositionKey(val value: String) {
    ROW("row"),
    COLUMN("column")
  }

  fun toMap(): Map<String, Any> {
    return mapOf(
        CCCuePositionKey.ROW.value to row,
        CCCuePositionKey.COLUMN.value to column
    )
  }

  companion object {
    fun fromMap(data: Map<*, *>): CCCuePosition {
      return CCCuePosition(
          row = data[CCCuePositionKey.ROW.value] as? Number ?: 0,
          column = data[CCCuePositionKey.COLUMN.value] as? Number ?: 0)
    }
  }
}
