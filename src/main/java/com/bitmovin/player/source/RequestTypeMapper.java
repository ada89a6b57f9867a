/*
 * Converts a player track type into the HTTP request type used for media requests.
 */
package com.bitmovin.player.source;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.player.config.network.HttpRequestType;

/**
 * Maps a C.TRACK_TYPE_* to a HttpRequestType
 */
public final class RequestTypeMapper {
    public static final HttpRequestType trackTypeToRequestType(int trackType) {
        // Audio gives MEDIA_AUDIO, video MEDIA_VIDEO and text MEDIA_SUBTITLES; any other value,
        // such as C.TRACK_TYPE_METADATA, falls through to UNKNOWN.
        return trackType != C.TRACK_TYPE_AUDIO ? trackType != C.TRACK_TYPE_VIDEO ? trackType != C.TRACK_TYPE_TEXT ? HttpRequestType.UNKNOWN : HttpRequestType.MEDIA_SUBTITLES : HttpRequestType.MEDIA_VIDEO : HttpRequestType.MEDIA_AUDIO;
    }
}
