/*
 * Holds a single theme, "default"; findByValue returns null for any other string.
 */
package com.valdano.top.player.common.ui

enum class UITheme(val value: String) {
    DEFAULT("default");

    companion object{
        private val types = UITheme.values().associateBy(UITheme::value)

        fun findByValue(value: String) = types[value]
    }
}
