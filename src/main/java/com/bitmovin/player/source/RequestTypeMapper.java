package com.bitmovin.player.source;

import com.bitmovin.player.config.network.HttpRequestType;

/**
 * Maps a C.TRACK_TYPE_* to a HttpRequestType
 */
public final class RequestTypeMapper {
    /**
     * Track types 1, 2 and 3 map to audio, video and subtitles. Any other value gives UNKNOWN.
     */
    public static final HttpRequestType trackTypeToRequestType(int i) {
        return i != 1 ? i != 2 ? i != 3 ? HttpRequestType.UNKNOWN : HttpRequestType.MEDIA_SUBTITLES : HttpRequestType.MEDIA_VIDEO : HttpRequestType.MEDIA_AUDIO;
    }
}
