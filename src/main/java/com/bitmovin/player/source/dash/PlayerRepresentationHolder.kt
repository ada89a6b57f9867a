package com.bitmovin.player.source.dash

import com.bitmovin.android.exoplayer2.Format
import com.bitmovin.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.bitmovin.android.exoplayer2.source.dash.PlayerEmsgHandler
import com.bitmovin.android.exoplayer2.source.dash.manifest.Representation

/**
 * The representation holder of the player's DASH chunk sources; the player's event message
 * handler receives the representation's event messages.
 */
internal class PlayerRepresentationHolder(
    periodDurationUs: Long,
    trackType: Int,
    representation: Representation,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>?,
    playerEmsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
) : DefaultDashChunkSource.RepresentationHolder(
    periodDurationUs, trackType, representation, enableEventMessageTrack, closedCaptionFormats ?: emptyList(), playerEmsgCallback
)
