/*
 * Two rotation choices: allow rotation, or lock it.
 */
package com.valdano.top.player.helpers.fullscreen

enum class Rotation {
    ALLOW,
    LOCK
}
