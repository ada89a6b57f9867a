/*
 * Creates a DefaultSsChunkSource for each stream element of a Smooth Streaming manifest. When the
 * given factory supports request types, the data source is typed by SmoothRequestTypeMapper from
 * the manifest and element index; otherwise an untyped source is used. In both cases the period's
 * media transfer listener, if any, is attached before the chunk source receives the data source.
 */
package com.bitmovin.player.smooth.datasource

import com.bitmovin.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.bitmovin.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower
import com.bitmovin.android.exoplayer2.upstream.TransferListener
import com.bitmovin.player.network.datasource.RequestTypeDataSourceFactory

internal class SmoothDataSourceFactory(
    private val dataSourceFactory: DataSource.Factory,
) : SsChunkSource.Factory {
    override fun createChunkSource(
        loaderErrorThrower: LoaderErrorThrower,
        manifest: SsManifest,
        elementIndex: Int,
        trackSelection: TrackSelection,
        mediaTransferListener: TransferListener?
    ): SsChunkSource {
        // A new data source is made for every chunk source, so sources are not shared between
        // stream elements.
        return DefaultSsChunkSource(
            loaderErrorThrower,
            manifest,
            elementIndex,
            trackSelection,
            if (dataSourceFactory is RequestTypeDataSourceFactory) {
                dataSourceFactory.createTypedDataSource(
                    SmoothRequestTypeMapper.toRequestType(manifest, elementIndex)
                )
            } else {
                dataSourceFactory.createDataSource()
            }.apply {
                mediaTransferListener?.let { addTransferListener(it) }
            }
        )
    }
}
