/*
 * Extends the default track selector so that each adaptive selection it creates gets the current
 * track index listener.
 */
package com.bitmovin.player.abr

import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector
import com.bitmovin.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection

/**
 * The player's track selector. Adaptive selections it makes consult its track index listener.
 */
open class TrackSelectionProvider(selectionFactory: TrackSelection.Factory) : DefaultTrackSelector(selectionFactory) {
    private var listener: AdaptiveListenerTrackSelection.TrackIndexListener? = null

    fun setListener(listener: AdaptiveListenerTrackSelection.TrackIndexListener?) {
        this.listener = listener
    }

    override fun selectTracks(mappedTrackInfo: MappedTrackInfo): Array<TrackSelection?> {
        val selections = super.selectTracks(mappedTrackInfo)
        // The listener is applied on each selection, so a listener set later only reaches
        // selections made after that. The safe cast skips non-adaptive and null entries.
        selections.forEach { (it as? AdaptiveListenerTrackSelection)?.setListener(listener) }
        return selections
    }
}
