/*
 * Forwards each load to the loader registered for the type of the session's current source. The
 * error listener and release go to every loader.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.config.advertising.AdSourceType

/**
 * Loads each ad with the loader for the type of its current source.
 */
internal class DispatchingAdLoader(private val loaders: Map<AdSourceType, AdLoader>) : AdLoader {
    override fun setErrorListener(listener: AdLoadErrorListener?) {
        loaders.values.forEach { it.setErrorListener(listener) }
    }

    override fun release() {
        loaders.values.forEach { it.release() }
    }

    override fun loadAd(adSession: AdSession) {
        // A source type with no registered loader leaves the session untouched.
        loaders[adSession.adItem.sources[adSession.sourceIndex].type]?.loadAd(adSession)
    }
}
