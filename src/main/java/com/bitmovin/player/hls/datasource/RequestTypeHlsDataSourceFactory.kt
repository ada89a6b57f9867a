/*
 * Adapts a plain DataSource.Factory to HLS loading: the data type each HLS load carries becomes an
 * HttpRequestType, so requests are tagged by what they fetch. The numbers 10001 to 10003 are those
 * HlsDataTypeMapper hands out.
 */
package com.bitmovin.player.hls.datasource

import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.network.datasource.RequestTypeDataSourceFactory

internal class RequestTypeHlsDataSourceFactory(
    private val dataSourceFactory: DataSource.Factory,
) : HlsDataSourceFactory {
    override fun createDataSource(dataType: Int): DataSource {
        // Only a RequestTypeDataSourceFactory can tag requests; any other factory gets a plain
        // source and dataType is ignored.
        if (dataSourceFactory !is RequestTypeDataSourceFactory) {
            return dataSourceFactory.createDataSource()
        }

        // Plain media and unknown data types map to UNKNOWN, and unmatched values fall back to
        // UNKNOWN instead of throwing.
        val requestType = when (dataType) {
            C.DATA_TYPE_UNKNOWN, C.DATA_TYPE_MEDIA -> HttpRequestType.UNKNOWN
            // HLS key loads carry DATA_TYPE_DRM and are tagged as AES key requests.
            C.DATA_TYPE_DRM -> HttpRequestType.KEY_HLS_AES
            // Example: an audio track's loads carry 10002 from HlsDataTypeMapper and come out as
            // MEDIA_AUDIO.
            10001 -> HttpRequestType.MEDIA_VIDEO
            10002 -> HttpRequestType.MEDIA_AUDIO
            10003 -> HttpRequestType.MEDIA_SUBTITLES
            else -> HttpRequestType.UNKNOWN
        }

        return dataSourceFactory.createTypedDataSource(requestType)
    }
}
