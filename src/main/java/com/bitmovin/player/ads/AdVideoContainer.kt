/*
 * Creates one surface view for the ad player at construction and hands its holder to the player.
 * The view is added to the given ad group if there is one, and can later be moved between groups.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.SurfaceView
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayer

/**
 * The view the ad player renders into; it is placed in the ad view group while ads are set up.
 */
internal class AdVideoContainer(
    context: Context,
    private val player: VideoAdPlayer,
    adContainer: ViewGroup?,
) {
    private var surfaceView: SurfaceView? = SurfaceView(context).also {
        player.setSurface(it.holder)
        adContainer?.addView(it)
    }

    /**
     * Moves the ad view out of the old group into the new one.
     */
    fun moveContainer(from: ViewGroup?, to: ViewGroup? = null) {
        // After release the view is gone and moving does nothing. With no target group the view is
        // only removed.
        val view = surfaceView ?: return
        from?.removeView(view)
        to?.addView(view)
    }

    fun release() {
        player.setSurface(null as android.view.SurfaceHolder?)
        surfaceView = null
    }
}
