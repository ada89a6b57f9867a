/*
 * Wraps a Representation in a PlayerRepresentationHolder, passing the period duration, track type,
 * event-message flag, caption formats and emsg callback straight through, with the representation
 * as third argument.
 */
package com.bitmovin.player.source.dash

import com.bitmovin.android.exoplayer2.Format
import com.bitmovin.android.exoplayer2.source.dash.PlayerEmsgHandler
import com.bitmovin.android.exoplayer2.source.dash.manifest.Representation

internal fun Representation.wrapWithBitmovinHolder(
    periodDurationUs: Long,
    trackType: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>?,
    playerEmsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?
) = PlayerRepresentationHolder(
    periodDurationUs,
    trackType,
    this,
    enableEventMessageTrack,
    closedCaptionFormats,
    playerEmsgCallback
)
