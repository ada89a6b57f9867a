/*
 * Turns an ad session's start and end into the player's ad events, sent through the shared event
 * emitter. A started ad sends a break-started event and then an ad-started event. A finished ad
 * sends the ad-finished event and then the break-finished event, so listeners always see the ad
 * nested inside its break.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.event.data.AdBreakFinishedEvent
import com.bitmovin.player.api.event.data.AdBreakStartedEvent
import com.bitmovin.player.api.event.data.AdFinishedEvent
import com.bitmovin.player.api.event.data.AdStartedEvent
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener
import com.bitmovin.player.api.event.listener.OnAdBreakStartedListener
import com.bitmovin.player.api.event.listener.OnAdFinishedListener
import com.bitmovin.player.api.event.listener.OnAdStartedListener
import com.bitmovin.player.config.advertising.AdSourceType
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Announces the start and the end of an ad played by the player's own ad player.
 */
internal class AdEventSender(private val eventEmitter: EventEmitter) {

    /**
     * The ad's media is loaded and plays: its break and the ad have started.
     */
    fun cancelItem(adSession: AdSession) {
        eventEmitter.emit(OnAdBreakStartedListener::class, AdBreakStartedEvent(adSession.adBreak))
        val ad = adSession.ad
        // The started event always names a progressive source and passes the scheduled position
        // string through unchanged. The duration is the ad's own, or 0.0 when the session has no
        // ad. The other numbers are fixed here and do not depend on the session.
        eventEmitter.emit(
            OnAdStartedListener::class,
            AdStartedEvent(
                AdSourceType.PROGRESSIVE,
                ad?.clickThroughUrl,
                0,
                ad?.duration ?: 0.0,
                0.0,
                adSession.adItem.position,
                -1.0,
                ad
            )
        )
    }

    fun finishItem(adSession: AdSession) {
        eventEmitter.emit(OnAdFinishedListener::class, AdFinishedEvent(adSession.ad))
        eventEmitter.emit(OnAdBreakFinishedListener::class, AdBreakFinishedEvent(adSession.adBreak))
    }
}
