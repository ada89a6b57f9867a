/*
 * Carries an optional bottom padding to and from a map under paddingBottom. Any Number subtype
 * passes through unchanged, and a non-numeric value reads as null.
 */
package com.valdano.top.player.config

data class UIStyleConfig(
  val paddingBottom: Number?
) {

  fun toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    if(this.paddingBottom != null) {
      map["paddingBottom"] = this.paddingBottom
    }
    return map
  }

  companion object {
    fun fromMap(data: Map<*, *>): UIStyleConfig {
      val paddingBottom = data["paddingBottom"] as? Number
      return UIStyleConfig(paddingBottom)
    }
  }
}
