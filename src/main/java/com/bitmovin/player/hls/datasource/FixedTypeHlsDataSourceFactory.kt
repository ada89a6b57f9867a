/*
 * Wraps an HLS data source factory so media-segment requests are reported under one fixed data
 * type chosen at construction.
 */
package com.bitmovin.player.hls.datasource

import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.bitmovin.android.exoplayer2.upstream.DataSource

/**
 * Replaces C.DATA_TYPE_MEDIA with [fixedDataType] before delegating to [hlsDataSourceFactory].
 */
internal class FixedTypeHlsDataSourceFactory(
    private val fixedDataType: Int,
    private val hlsDataSourceFactory: HlsDataSourceFactory,
) : HlsDataSourceFactory {
    override fun createDataSource(dataType: Int): DataSource {
        // Only the exact value C.DATA_TYPE_MEDIA is rewritten, and every other value passes
        // through unchanged. For example, a factory built with fixedDataType X turns
        // createDataSource(C.DATA_TYPE_MEDIA) into a base call with X.
        val newDataSourceType = if (dataType == C.DATA_TYPE_MEDIA) {
            fixedDataType
        } else {
            dataType
        }

        return hlsDataSourceFactory.createDataSource(newDataSourceType)
    }
}
