/*
 * Maps a track type to a custom HLS data type; RequestTypeHlsDataSourceFactory turns these same
 * numbers back, so both must change together.
 */
package com.bitmovin.player.hls.datasource

import com.bitmovin.android.exoplayer2.C

/**
 * The data type HLS media loads of a track type are tagged with: 10001 video, 10002 audio,
 * 10003 text, plain media otherwise.
 */
internal object HlsDataTypeMapper {
    fun toDataType(trackType: Int): Int = when (trackType) {
        C.TRACK_TYPE_VIDEO -> 10001
        C.TRACK_TYPE_AUDIO -> 10002
        C.TRACK_TYPE_TEXT -> 10003
        else -> C.DATA_TYPE_MEDIA
    }
}
