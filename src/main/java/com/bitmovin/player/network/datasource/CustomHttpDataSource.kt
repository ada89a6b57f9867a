/*
 * Decorates an HttpDataSource.Factory so that each source it makes is a
 * RequestConfiguredHttpDataSource carrying a request type and the optional metric callback. The
 * untyped entry point uses the type fixed at construction, while callers that know the request
 * type can pass it per call. The default request property methods act directly on the base
 * factory, so any change to them affects every source that factory produces.
 */
package com.bitmovin.player.network.datasource

import com.bitmovin.android.exoplayer2.upstream.HttpDataSource
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.media.network.MetricDataSource

internal class CustomHttpDataSource(
    private val requestType: HttpRequestType,
    private val baseDataSourceFactory: HttpDataSource.Factory,
    private val networkConfiguration: MetricDataSource.HttpMetricCallback?
) : HttpDataSource.Factory, TypedHttpDataSourceFactory {

    /**
     * Falls back to the request type given to the constructor.
     */
    override fun createDataSource() = createTypedDataSource(requestType)

    override fun createTypedDataSource(httpRequestType: HttpRequestType): HttpDataSource =
        RequestConfiguredHttpDataSource(
            httpRequestType,
            if (baseDataSourceFactory is TypedHttpDataSourceFactory) {
                // Forwards the type when the base is itself typed, so every layer in a chain of
                // these factories sees the same request type.
                baseDataSourceFactory.createTypedDataSource(httpRequestType)
            } else {
                // A plain base factory gets no type information; only the outer wrapper knows
                // httpRequestType.
                baseDataSourceFactory.createDataSource()
            },
            networkConfiguration
        )

    @Deprecated("Deprecated in Java")
    override fun setDefaultRequestProperty(name: String, value: String) =
        baseDataSourceFactory.setDefaultRequestProperty(name, value)

    @Deprecated("Deprecated in Java")
    override fun clearDefaultRequestProperty(name: String) =
        baseDataSourceFactory.clearDefaultRequestProperty(name)

    @Deprecated("Deprecated in Java")
    override fun clearAllDefaultRequestProperties() =
        baseDataSourceFactory.clearAllDefaultRequestProperties()

    /**
     * Returns the base factory's own property object, not a copy made here.
     */
    override fun getDefaultRequestProperties() = baseDataSourceFactory.defaultRequestProperties
}
