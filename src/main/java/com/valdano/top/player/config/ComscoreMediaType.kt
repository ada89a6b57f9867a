/*
 * Enumerates Comscore media types, each tied to an integer code.
 */
package com.valdano.top.player.config

/**
 * Comscore media types
 */
enum class ComscoreMediaType(val value: Int) {
  LONG_FORM_ON_DEMAND(0),
  SHORT_FORM_ON_DEMAND(1),
  LIVE(2),
  USER_GENERATED_LONG_FORM_ON_DEMAND(3),
  USER_GENERATED_SHORT_FORM_ON_DEMAND(4),
  USER_GENERATED_LIVE(5),
  BUMPER(6),
  OTHER(7);

  companion object {
    /**
     * Lookup table from code to constant; unknown codes give null.
     */
    private val types = values().associateBy { it.value }
    fun findByValue(value: Int): ComscoreMediaType? = types[value]
  }
}
