/*
 * App hook that decides whether the player may enter or leave fullscreen.
 */
package com.valdano.top.player

/**
 * Asked by the player to enter or leave fullscreen; false rejects the request.
 */
interface PlayerFullscreenHandler {
    fun onFullscreenRequested(): Boolean

    fun onFullscreenExitRequested(): Boolean
}
