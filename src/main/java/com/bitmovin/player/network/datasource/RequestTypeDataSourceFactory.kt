/*
 * Typed creation is added to DataSource.Factory, so one factory serves both plain callers and
 * callers that pass an HttpRequestType.
 */
package com.bitmovin.player.network.datasource

import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.player.config.network.HttpRequestType

/**
 * Creates data sources, also for a given kind of request.
 */
internal interface RequestTypeDataSourceFactory : DataSource.Factory {
    fun createTypedDataSource(httpRequestType: HttpRequestType): DataSource
}
