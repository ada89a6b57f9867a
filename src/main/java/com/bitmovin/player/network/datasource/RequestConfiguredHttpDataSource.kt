/*
 * An HttpDataSource is wrapped, and every call except open, read and close is delegated. open
 * records the URL and start time, read counts the bytes, and close reports one DownloadMetric with
 * elapsed time, response code, byte count and whether open succeeded. The callback runs after the
 * inner close, even when that close throws.
 */
package com.bitmovin.player.network.datasource

import android.os.SystemClock
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.HttpDataSource
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.media.network.DownloadMetric
import com.bitmovin.player.media.network.MetricDataSource

/**
 * Measures each download of the wrapped HTTP data source, from open to close, and reports it to
 * the metric callback.
 */
internal class RequestConfiguredHttpDataSource(
    private val httpRequestType: HttpRequestType,
    override val dataSource: HttpDataSource,
    private val metricCallback: MetricDataSource.HttpMetricCallback?,
) : HttpDataSource by dataSource, MetricDataSource {
    private var url: String? = null
    private var startMs = 0L
    private var bytesRead = 0L
    private var success = false

    override fun open(dataSpec: DataSpec): Long {
        url = dataSpec.uri.toString()
        startMs = SystemClock.elapsedRealtime()
        bytesRead = 0
        // The state is reset before opening, so if open throws, the following close reports
        // success false.
        success = false
        val length = dataSource.open(dataSpec)
        success = true
        return length
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        val read = dataSource.read(buffer, offset, readLength)
        // Negative results, such as end of input, add nothing.
        if (read > 0) {
            bytesRead += read
        }
        return read
    }

    override fun close() {
        // The code is taken before close so that the metric carries this response's code.
        val responseCode = dataSource.responseCode
        try {
            dataSource.close()
        } finally {
            val requestUrl = url
            // url is cleared after reporting, so a second close without a new open reports
            // nothing. For example, open at 1000 ms and close at 1250 ms with 4096 bytes read give
            // downloadTime 250 and downloadSize 4096.
            if (requestUrl != null) {
                url = null
                metricCallback?.onDownloadFinished(
                    this,
                    DownloadMetric(
                        httpRequestType,
                        requestUrl,
                        SystemClock.elapsedRealtime() - startMs,
                        responseCode,
                        bytesRead,
                        success
                    )
                )
            }
        }
    }
}
