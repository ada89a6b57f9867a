/*
 * Decorates an HttpDataSource.Factory so that each source it creates is wrapped in a
 * UtcTimingInjector together with a request type and the optional NetworkConfiguration.
 * createDataSource uses the type given at construction, and createTypedDataSource lets the caller
 * choose one. When the base factory is also typed, the type is forwarded to it; otherwise its
 * untyped source is wrapped. Default request properties are read and changed on the base factory
 * itself.
 */
package com.bitmovin.player.network.datasource

import com.bitmovin.android.exoplayer2.upstream.HttpDataSource
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.config.network.NetworkConfiguration

internal class HttpRequestFactory(
    private val dataSourceType: HttpRequestType,
    private val baseDataSourceFactory: HttpDataSource.Factory,
    private val networkConfiguration: NetworkConfiguration?,
) : HttpDataSource.Factory, TypedHttpDataSourceFactory {

    override fun createDataSource() = createTypedDataSource(dataSourceType)

    override fun createTypedDataSource(httpRequestType: HttpRequestType): HttpDataSource = UtcTimingInjector(
        httpRequestType,
        if (baseDataSourceFactory is TypedHttpDataSourceFactory) {
            // Passing the type down lets a stacked typed factory, for example a
            // CustomHttpDataSource, tag its own wrapper with the same request type.
            baseDataSourceFactory.createTypedDataSource(httpRequestType)
        } else {
            baseDataSourceFactory.createDataSource()
        },
        networkConfiguration
    )

    /**
     * These calls change the base factory, and that change reaches all sources it creates,
     * whichever wrapper asked for them.
     */
    @Deprecated("Deprecated in Java")
    override fun setDefaultRequestProperty(name: String, value: String) =
        baseDataSourceFactory.setDefaultRequestProperty(name, value)

    @Deprecated("Deprecated in Java")
    override fun clearDefaultRequestProperty(name: String) =
        baseDataSourceFactory.clearDefaultRequestProperty(name)

    @Deprecated("Deprecated in Java")
    override fun clearAllDefaultRequestProperties() =
        baseDataSourceFactory.clearAllDefaultRequestProperties()

    override fun getDefaultRequestProperties() = baseDataSourceFactory.defaultRequestProperties
}
