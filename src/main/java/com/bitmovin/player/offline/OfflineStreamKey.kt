package com.bitmovin.player.offline

import com.bitmovin.android.exoplayer2.offline.StreamKey

/**
 * A stream key that knows the track type of its stream (1 audio, 2 video, 3 text).
 */
class OfflineStreamKey(periodIndex: Int, groupIndex: Int, trackIndex: Int, val type: Int) :
    StreamKey(periodIndex, groupIndex, trackIndex)
