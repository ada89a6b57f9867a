/*
 * BaseFactory calls this for each source it creates, handing in its default request properties.
 * Every DefaultHttpDataSource gets the same user agent, timeouts and redirect flag, plus the
 * single transfer listener when one is given, so all sources report to that listener.
 */
package com.bitmovin.player.network.datasource

import com.bitmovin.android.exoplayer2.upstream.DefaultHttpDataSource
import com.bitmovin.android.exoplayer2.upstream.HttpDataSource
import com.bitmovin.android.exoplayer2.upstream.TransferListener

/**
 * Creates the HTTP data sources of the player with its user agent, timeouts and transfer listener.
 */
internal class HttpDataSourceFactory @JvmOverloads constructor(
    private val userAgent: String?,
    private val listener: TransferListener?,
    private val connectTimeoutMillis: Int = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
    private val readTimeoutMillis: Int = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
    private val allowCrossProtocolRedirects: Boolean = false,
    private val keepPostFor302Redirects: Boolean = true,
) : HttpDataSource.BaseFactory() {
    /**
     * Timeouts default to DefaultHttpDataSource's own defaults. Cross-protocol redirects, such as
     * https to http, stay off unless enabled.
     */
    override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties): HttpDataSource =
        DefaultHttpDataSource(
            userAgent,
            connectTimeoutMillis,
            readTimeoutMillis,
            allowCrossProtocolRedirects,
            defaultRequestProperties
        ).apply { listener?.let { addTransferListener(it) } }
}
