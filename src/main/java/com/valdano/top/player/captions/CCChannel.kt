/*
 * Caption channels keyed by string value, looked up through a map built once.
 */
package com.valdano.top.player.captions

enum class CCChannel(val value: String) {
  CC1("cc1"),
  CC2("cc2"),
  CC3("cc3"),
  CC4("cc4"),
  Unknown("unknown");

  companion object {
    private val types = values().associateBy(CCChannel::value)

    /**
     * An unmatched string gives null, not Unknown.
     */
    fun findByValue(value: String): CCChannel? {
      return types[value]
    }
  }
}
