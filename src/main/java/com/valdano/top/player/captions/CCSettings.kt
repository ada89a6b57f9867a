/*
 * Caption styling, made of five enums and a data class. Each enum ties its members to the
 * lowercase strings used on the wire and has a DEFAULT member. The data class converts to and from
 * a map of those strings. Decoding never fails: a missing, non-string or unknown value becomes
 * DEFAULT, so fromMap(toMap()) gives back an equal object and an empty map decodes to all DEFAULT.
 */
package com.valdano.top.player.captions

enum class Color(val value: String) {
  DEFAULT("default"),
  WHITE("white"),
  BLACK("black"),
  YELLOW("yellow");

  companion object {
    /**
     * Exact, case-sensitive match on value: "yellow" gives YELLOW, while "Yellow", "red" or null
     * give DEFAULT.
     */
    fun findByValue(value: String?): Color = values().firstOrNull { it.value == value } ?: DEFAULT
  }
}

enum class Opacity(val value: String) {
  DEFAULT("default"),
  OPAQUE("opaque"),
  SEMI_TRANSPARENT("semi-transparent"),
  TRANSPARENT("transparent");

  companion object {
    /**
     * Same rule. The wire form is "semi-transparent" with a hyphen, so "semi_transparent" falls
     * back to DEFAULT.
     */
    fun findByValue(value: String?): Opacity = values().firstOrNull { it.value == value } ?: DEFAULT
  }
}

enum class FontType(val value: String) {
  DEFAULT("default"),
  MONOSPACE("monospace"),
  SANS_SERIF("sans-serif");

  companion object {
    fun findByValue(value: String?): FontType = values().firstOrNull { it.value == value } ?: DEFAULT
  }
}

enum class Edge(val value: String) {
  DEFAULT("default"),
  NONE("none"),
  DROP_SHADOW("drop-shadow");

  companion object {
    fun findByValue(value: String?): Edge = values().firstOrNull { it.value == value } ?: DEFAULT
  }
}

enum class Size(val value: String) {
  DEFAULT("default"),
  SMALL("small"),
  LARGE("large");

  companion object {
    fun findByValue(value: String?): Size = values().firstOrNull { it.value == value } ?: DEFAULT
  }
}

/**
 * How captions are drawn; unknown values read back as DEFAULT.
 */
data class CCSettings(
  val textColor: Color,
  val textOpacity: Opacity,
  val backgroundColor: Color,
  val backgroundOpacity: Opacity,
  val fontType: FontType,
  val edge: Edge,
  val size: Size
) {
  /**
   * Keys and values are plain strings; for example, a textColor of WHITE becomes "textColor" to
   * "white".
   */
  fun toMap(): Map<String, Any> {
    return mapOf(
        "textColor" to textColor.value,
        "textOpacity" to textOpacity.value,
        "backgroundColor" to backgroundColor.value,
        "backgroundOpacity" to backgroundOpacity.value,
        "fontType" to fontType.value,
        "edge" to edge.value,
        "size" to size.value
    )
  }

  companion object {
    /**
     * The as? casts turn any non-string value, such as a number, into null, which each lookup maps
     * to DEFAULT.
     */
    fun fromMap(data: Map<*, *>): CCSettings {
      return CCSettings(
          Color.findByValue(data["textColor"] as? String),
          Opacity.findByValue(data["textOpacity"] as? String),
          Color.findByValue(data["backgroundColor"] as? String),
          Opacity.findByValue(data["backgroundOpacity"] as? String),
          FontType.findByValue(data["fontType"] as? String),
          Edge.findByValue(data["edge"] as? String),
          Size.findByValue(data["size"] as? String))
    }
  }
}
