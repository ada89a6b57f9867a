/*
 * Picks the player for the type of the given ad's current source. Play, pause and reset go only to
 * that player, while release reaches all players.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.config.advertising.AdSourceType

/**
 * Plays each ad with the ad player for the type of its current source; the commands go to the
 * player of the ad set last.
 */
internal class DispatchingAdPlayer(private val players: Map<AdSourceType, AdPlaybackControl>) : AdPlaybackControl {
    private var current: AdPlaybackControl? = null

    override fun play() {
        current?.play()
    }

    override fun pause() {
        current?.pause()
    }

    override fun setAd(adSession: AdSession?) {
        val session = adSession ?: return
        // A type with no registered player leaves current null, so later commands do nothing.
        current = players[session.adItem.sources[session.sourceIndex].type]
        current?.setAd(session)
    }

    override fun release() {
        players.values.forEach { it.release() }
        current = null
    }

    override fun reset() {
        current?.reset()
    }

    /**
     * Asks every player, not only the current one, whether an ad is active.
     */
    override fun isAd(): Boolean = players.values.any { it.isAd() }
}
