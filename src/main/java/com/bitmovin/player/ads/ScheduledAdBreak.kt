/*
 * Presents a single ad session as an ad break, with its schedule time taken from the session's
 * position within the current content duration.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.model.advertising.Ad
import com.bitmovin.player.model.advertising.AdBreak

internal class ScheduledAdBreak(
    override val id: String,
    adSession: AdSession,
    private val queuedAdPlayer: QueuedAdPlayer,
) : AdBreak {
    override val scheduleTime: Double =
        adSession.getAdPosition(queuedAdPlayer.timeService.duration)
    /**
     * startCurrentItem assigns the session's ad before building this break, so the list holds that
     * ad.
     */
    override val ads: List<Ad> = listOf(adSession.ad)
    override val replaceContentDuration: Double? =
        adSession.adConfiguration.replaceContentDuration
}
