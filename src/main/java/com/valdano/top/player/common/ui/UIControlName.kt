/*
 * Names seven controls by display string; findByValue does an exact, case-sensitive lookup in a
 * map built once from every constant's value, returning null when nothing matches.
 */
package com.valdano.top.player.common.ui

enum class UIControlName(val value: String) {
    PLAY("Play"),
    VOLUME("Volume"),
    CLOSED_CAPTIONS("ClosedCaptions"),
    TIME_DURATION("TimeDuration"),
    FULLSCREEN("Fullscreen"),
    PROGRESS_BAR("ProgressBar"),
    LIVE ("Live");


    companion object {
        private val types = UIControlName.values().associateBy(UIControlName::value)

        fun findByValue(value: String) = types[value]
    }
}
