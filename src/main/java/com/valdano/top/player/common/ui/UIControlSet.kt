/*
 * Names three control sets by uppercase string; findByValue does an exact, case-sensitive map
 * lookup and yields null on no match.
 */
package com.valdano.top.player.common.ui

enum class UIControlSet(val value: String) {
    LIVE("LIVE"),
    VOD("VOD"),
    LIVE_NO_DVR("LIVE_NO_DVR");

    companion object {
        private val types = UIControlSet.values().associateBy(UIControlSet::value)

        fun findByValue(value: String) = types[value]
    }
}
