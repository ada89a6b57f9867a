/*
 * Carries an optional accent color string to and from a map under the accentColor key. The string
 * passes through as is, and its format is not parsed.
 */
package com.valdano.top.player.config

data class UIThemeConfig(
  val accentColor: String?
) {
  fun toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    if(this.accentColor != null) {
      map[UIThemeConfigKey.ACCENT_COLOR.value] = this.accentColor
    }
    return map
  }

  companion object {
    fun fromMap(data: Map<*, *>): UIThemeConfig {
      val accentColor = data[UIThemeConfigKey.ACCENT_COLOR.value] as? String
      return UIThemeConfig(accentColor)
    }
  }


  enum class UIThemeConfigKey(val value: String) {
    // api
    ACCENT_COLOR("accentColor"),
  }
}
