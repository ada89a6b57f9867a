/*
 * Stacks a video surface, a subtitle view and an ad view group in one FrameLayout and binds them
 * to a player, which draws into the surface and places ads into the group. setPlayer moves this
 * binding from one player to the next, and the constructor's player goes through it too.
 * Fullscreen and UI visibility are kept as flags. Fullscreen also sets system UI flags on the
 * window of the activity found by walking the context chain.
 */
package com.bitmovin.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bitmovin.player.api.UserInterfaceAPI
import com.bitmovin.player.ui.CustomMessageHandler
import com.bitmovin.player.ui.FullscreenUtil

/**
 * The view that shows a player: the video surface, the subtitles over it and an ad view group on
 * top. Fullscreen hides the system bars of the window.
 */
open class BitmovinPlayerView @JvmOverloads constructor(
    context: Context,
    player: BitmovinPlayer? = null,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), UserInterfaceAPI<BitmovinPlayer> {
    private val surfaceView = SurfaceView(context)
    private val subtitleView = BitmovinSubtitleView(context)
    private val adViewGroup = FrameLayout(context)
    private var currentPlayer: BitmovinPlayer? = null
    private var customMessageHandler: CustomMessageHandler? = null
    private var fullscreen = false
    private var uiVisible = true
    private var posterUrl: String? = null

    init {
        val matchParent = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // FrameLayout draws children in the order they were added, so the surface is at the bottom
        // and the ad group ends up on top.
        addView(surfaceView, matchParent)
        // Each child gets its own params object, copied from the first one.
        addView(subtitleView, LayoutParams(matchParent))
        addView(adViewGroup, LayoutParams(matchParent))
        player?.let { setPlayer(it) }
    }

    override fun getPlayer(): BitmovinPlayer? = currentPlayer

    override fun setPlayer(player: BitmovinPlayer?) {
        currentPlayer?.let {
            // The cast picks the SurfaceHolder overload. Detaching the old player's surface and ad
            // group stops it from drawing into this view after the switch.
            it.setSurface(null as android.view.SurfaceHolder?)
            it.setAdViewGroup(null)
        }
        currentPlayer = player
        subtitleView.setPlayer(player)
        player?.setSurface(surfaceView.holder)
        player?.setAdViewGroup(adViewGroup)
    }

    override fun setCustomMessageHandler(messageHandler: CustomMessageHandler?) {
        customMessageHandler = messageHandler
    }

    override fun enterFullscreen() = applyFullscreen(true)

    override fun exitFullscreen() = applyFullscreen(false)

    private fun applyFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
        // If the context chain holds no activity, the safe calls leave the window untouched, but
        // the fullscreen flag has still changed.
        activity?.window?.decorView?.systemUiVisibility = FullscreenUtil.getSystemUiVisibilityFlags(fullscreen, true)
    }

    /**
     * Picture-in-picture needs an activity that supports it; none is set up here.
     */
    override fun enterPictureInPicture() {}

    override fun exitPictureInPicture() {}

    override fun isPictureInPicture(): Boolean = false

    override fun isPictureInPictureAvailable(): Boolean = false

    override fun setPosterImage(url: String?, autoHide: Boolean) {
        posterUrl = url
    }

    override fun isFullscreen(): Boolean = fullscreen

    override fun isUiVisible(): Boolean = uiVisible

    override fun setUiVisible(uiVisible: Boolean) {
        this.uiVisible = uiVisible
        // INVISIBLE hides the subtitles but keeps their layout space; the surface and the ad group
        // are left as they are.
        subtitleView.visibility = if (uiVisible) VISIBLE else INVISIBLE
    }

    private val activity: Activity?
        get() {
            // Unwraps contexts one layer at a time and returns null once a context is neither an
            // Activity nor a wrapper.
            var c = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }
}
