/*
 * Two orientation choices: prefer landscape, or leave it unchanged.
 */
package com.valdano.top.player.helpers.fullscreen

enum class Orientation {
    PREFER_LANDSCAPE,
    NO_CHANGE
}
