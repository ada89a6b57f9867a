/*
 * Wraps one optional debug flag that turns off control bar hiding, and converts it to and from a
 * map.
 */
package com.valdano.top.player.config

data class UIDebugConfig(
  val disableControlBarHiding: Boolean? = null
) {
  fun toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    if(this.disableControlBarHiding != null) {
      map[UIDebugConfigKey.DISABLE_CONTROL_BAR_HIDING.value] = this.disableControlBarHiding
    }
    return map
  }

  companion object {
    fun fromMap(data: Map<*, *>): UIDebugConfig {
      // A missing or non-Boolean value becomes null, and toMap then leaves the key out.
      val disableControlBarHiding = (data[UIDebugConfigKey.DISABLE_CONTROL_BAR_HIDING.value] as? Boolean)
      return UIDebugConfig(disableControlBarHiding)
    }
  }


  enum class UIDebugConfigKey(val value: String) {
    // api
    DISABLE_CONTROL_BAR_HIDING("disableControlBarHiding"),
  }
}
