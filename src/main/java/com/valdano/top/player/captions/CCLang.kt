/*
 * Caption languages keyed by string value, looked up through a map built once.
 */
package com.valdano.top.player.captions

enum class CCLang(val value: String) {
  English("english"),
  Spanish("spanish"),
  French("french"),
  Deutsch("deutsch"),
  Unknown("unknown");

  companion object {
    private val types = values().associateBy(CCLang::value)

    /**
     * The match is exact, and an unmatched string gives null, not Unknown.
     */
    fun findByValue(value: String): CCLang? {
      return types[value]
    }
  }
}
