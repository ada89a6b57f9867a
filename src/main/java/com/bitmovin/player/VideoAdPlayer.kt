/*
 * Each loadAd builds a new source with one item from the ad's URL. load replaces whatever played
 * before, and play starts the ad at once.
 */
package com.bitmovin.player

import android.content.Context
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo

/**
 * The player that plays ads: a player without cast that loads one ad media file at a time and
 * starts it at once. It tells its content-complete listeners when the content has finished.
 */
open class VideoAdPlayer(context: Context) : BitmovinPlayer(context, PlayerConfiguration(), false) {
    internal val contentCompleteListeners = mutableListOf<() -> Unit>()

    fun loadAd(adMediaInfo: AdMediaInfo) {
        val sourceConfiguration = SourceConfiguration()
        sourceConfiguration.addSourceItem(SourceItem(adMediaInfo.url))
        load(sourceConfiguration)
        play()
    }

    fun onContentPlaybackFinished() {
        // Listeners run in the order they were added; ImaPlayerAdapter adds one that forwards
        // content completion to IMA.
        contentCompleteListeners.forEach { it() }
    }
}
