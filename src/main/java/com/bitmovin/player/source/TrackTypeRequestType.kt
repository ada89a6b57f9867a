/*
 * Maps ExoPlayer track type constants for video, audio and text to their media request types, and
 * every other track type to UNKNOWN.
 */
package com.bitmovin.player.source

import com.bitmovin.android.exoplayer2.C
import com.bitmovin.player.config.network.HttpRequestType

/**
 * The request type of the media of a track type.
 */
internal fun Int.trackTypeToRequestType(): HttpRequestType = when (this) {
    C.TRACK_TYPE_VIDEO -> HttpRequestType.MEDIA_VIDEO
    C.TRACK_TYPE_AUDIO -> HttpRequestType.MEDIA_AUDIO
    C.TRACK_TYPE_TEXT -> HttpRequestType.MEDIA_SUBTITLES
    else -> HttpRequestType.UNKNOWN
}
