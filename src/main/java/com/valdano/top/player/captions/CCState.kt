/*
 * Captions availability state paired with its wire string, looked up through a map built once from
 * values().
 */
package com.valdano.top.player.captions

enum class CCState(val value: String) {
  PENDING("pending"),
  UNAVAILABLE("unavailable"),
  DISABLED("disabled"),
  ENABLED("enabled");

  companion object {
    private val types = values().associateBy(CCState::value)

    /**
     * Returns null for any string that is not exactly one of the four values, e.g. "Enabled".
     */
    fun findByValue(value: String): CCState? {
      return types[value]
    }
  }
}
