/*
 * A process-wide singleton holding one PlayerBuilderFactory and one Factory, both created on first
 * use and then returned unchanged. Java callers reach them through the static getters.
 */
package com.bitmovin.player.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.ads.AdVideoContainer
import com.google.android.gms.cast.framework.CastContext

/**
 * Hands out the objects the player creates through one place: the player builder, the cast
 * context and the ad components.
 */
object ComponentProvider {
    private val playerBuilderFactory = PlayerBuilderFactory()
    private val factory = Factory()

    @JvmStatic
    fun getPlayerBuilderFactory(): PlayerBuilderFactory = playerBuilderFactory

    /**
     * Returns the object itself, so Java code can call getCastContext, which has no static form.
     */
    @JvmStatic
    fun getInstance(): ComponentProvider = this

    @JvmStatic
    fun getFactory(): Factory = factory

    /**
     * Delegates to the cast framework's shared instance, so every call yields the same context for
     * the process.
     */
    fun getCastContext(context: Context): CastContext = CastContext.getSharedInstance(context)

    /**
     * Creates the ad player, the view that shows it and the handler ads are timed on.
     */
    class Factory {
        fun createAdPlayer(context: Context): VideoAdPlayer = VideoAdPlayer(context)

        internal fun createAdViewHandler(context: Context, player: VideoAdPlayer, adContainer: ViewGroup?): AdVideoContainer =
            AdVideoContainer(context, player, adContainer)

        // Each call makes a new Handler bound to the main looper.
        fun createMainHandler(): Handler = Handler(Looper.getMainLooper())
    }
}
