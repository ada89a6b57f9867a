/*
 * Unlike RequestTypeDataSourceFactory, this returns an HttpDataSource, so callers can set request
 * properties on the result.
 */
package com.bitmovin.player.network.datasource

import com.bitmovin.android.exoplayer2.upstream.HttpDataSource
import com.bitmovin.player.config.network.HttpRequestType

/**
 * Creates HTTP data sources for a given kind of request.
 */
internal interface TypedHttpDataSourceFactory {
    fun createTypedDataSource(httpRequestType: HttpRequestType): HttpDataSource
}
