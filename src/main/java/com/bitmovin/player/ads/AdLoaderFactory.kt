/*
 * Builds the loaders that make an ad session playable. The progressive loader needs no network
 * step. The IMA loader is wired to the context, the event emitter, the time source and an optional
 * display container.
 */
package com.bitmovin.player.ads

import android.content.Context
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.core.handlers.EventEmitter
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer

/**
 * Creates the ad loaders of the ad source types.
 */
internal object AdLoaderFactory {
    fun createProgressiveAdLoader(): AdLoader = ProgressiveAdLoader()

    fun createImaAdLoader(
        context: Context,
        eventEmitter: EventEmitter,
        timeService: LowLatencyController,
        displayContainer: AdDisplayContainer?,
    ): AdLoader = ImaAdLoader(context, eventEmitter, timeService, displayContainer)

    /**
     * A progressive ad is its media file: it is ready as soon as it is scheduled.
     */
    private class ProgressiveAdLoader : AdLoader {
        private var errorListener: AdLoadErrorListener? = null

        override fun setErrorListener(listener: AdLoadErrorListener?) {
            errorListener = listener
        }

        override fun release() {
            errorListener = null
        }

        // Both sourceItem and adConfiguration are set before the state becomes LOADED. Any state
        // listener reacting to that change, such as the scheduler's, therefore finds the session
        // complete.
        override fun loadAd(adSession: AdSession) {
            val url = AdTimeTracker.getMediaUrl(adSession)
            adSession.sourceItem = SourceItem(url)
            adSession.adConfiguration = ScheduledAdTag(adSession, null)
            adSession.setLoadState(AdLoadState.LOADED)
        }
    }
}
