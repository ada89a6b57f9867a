/*
 * Counts playback events of one attached player at a time by registering four listeners, each of
 * which increments its own counter. attachPlayer detaches any earlier player first, so the
 * listeners are never registered on two players at once. Counters are never reset, so totals keep
 * adding up across every player that was attached.
 */
package com.bitmovin.analytics.bitmovin.player

import android.content.Context
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnPlayingListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnStallStartedListener

/**
 * Counts what happens during playback of the attached player: sources loaded, playback starts,
 * stalls and errors.
 */
class BitmovinPlayerCollector(
    val config: BitmovinAnalyticsConfig,
    private val context: Context,
) {
    private var player: BitmovinPlayer? = null
    var impressions = 0
        private set
    var playbackStarts = 0
        private set
    var stalls = 0
        private set
    var errors = 0
        private set

    /**
     * The listeners are held in fields so that detachPlayer can remove the same instances that
     * attachPlayer added.
     */
    private val sourceLoadedListener = OnSourceLoadedListener { impressions++ }
    private val playingListener = OnPlayingListener { playbackStarts++ }
    private val stallListener = OnStallStartedListener { stalls++ }
    private val errorListener = OnErrorListener { errors++ }

    fun attachPlayer(player: BitmovinPlayer) {
        detachPlayer()
        this.player = player
        listOf(sourceLoadedListener, playingListener, stallListener, errorListener).forEach { player.addEventListener(it) }
    }

    /**
     * This can be called when no player is attached; the let block is then skipped and only the
     * field is cleared.
     */
    fun detachPlayer() {
        player?.let { player ->
            listOf(sourceLoadedListener, playingListener, stallListener, errorListener).forEach { player.removeEventListener(it) }
        }
        player = null
    }
}
