/*
 * Maps the strings "left" and "right" to constants; findByValue returns null for any other string
 * or casing.
 */
package com.valdano.top.player.common.ui

enum class UIControlLocation(val value: String) {
    LEFT("left"),
    RIGHT("right");

    companion object {
        private val types = UIControlLocation.values().associateBy(UIControlLocation::value)

        fun findByValue(value: String) = types[value]
    }

}
