/*
 * RequestConfiguredHttpDataSource implements this and passes itself and one DownloadMetric to the
 * callback each time a download closes.
 */
package com.bitmovin.player.media.network

import com.bitmovin.android.exoplayer2.upstream.DataSource

/**
 * A data source that measures its downloads and reports each to its metric callback.
 */
internal interface MetricDataSource {
    val dataSource: DataSource

    interface HttpMetricCallback {
        fun onDownloadFinished(dataSource: MetricDataSource, downloadMetric: DownloadMetric)
    }
}
