/*
 * Holds one UI set, made of lists of control and slate names plus an optional order, and converts
 * it to and from a map. The order part is handed to UIControlOrderConfig.
 */
package com.valdano.top.player.config

data class UISetConfig(
  val controls: List<String>? = null,
  val slates: List<String>? = null,
  val order: UIControlOrderConfig? = null
) {
  fun toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    if(this.controls != null) {
      map["controls"] = this.controls
    }
    if(this.slates != null) {
      map["slates"] = this.slates
    }
    if(this.order != null) {
      map["order"] = this.order.toMap()
    }
    return map
  }

  companion object {
    fun fromMap(data: Map<*, *>): UISetConfig {
      // A value that is not a List becomes null, so the field is left out when mapped back.
      val controls = (data["controls"] as? List<String>)
      val slates = (data["slates"] as? List<String>)
      val order = (data["order"] as? Map<*, *>)?.let { UIControlOrderConfig.fromMap(it) }
      return UISetConfig(controls, slates, order)
    }
  }
}
