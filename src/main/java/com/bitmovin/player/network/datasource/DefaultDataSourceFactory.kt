/*
 * Builds ConfiguredDataSource instances around sources from a base DataSource.Factory, attaching
 * the application context and an optional transfer listener. The secondary constructor makes the
 * base an HttpDataSourceFactory built from a user agent and the same listener. Typed creation
 * passes the request type downward only when the base supports it.
 */
package com.bitmovin.player.network.datasource

import android.content.Context
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.TransferListener
import com.bitmovin.player.config.network.HttpRequestType

internal class DefaultDataSourceFactory(
    context: Context,
    private val transferListener: TransferListener?,
    private val baseDataSourceFactory: DataSource.Factory,
) : RequestTypeDataSourceFactory {

    constructor(context: Context, userAgent: String?, listener: TransferListener?) : this(
        context,
        listener,
        HttpDataSourceFactory(userAgent, listener)
    )

    /**
     * Keeps only the application context, so a short-lived context such as an Activity passed in
     * is not held by the factory.
     */
    private val context: Context = context.applicationContext

    override fun createDataSource() =
        ConfiguredDataSource(context, transferListener, baseDataSourceFactory.createDataSource())

    override fun createTypedDataSource(httpRequestType: HttpRequestType): DataSource =
        ConfiguredDataSource(
            context,
            transferListener,
            if (baseDataSourceFactory is TypedHttpDataSourceFactory) {
                baseDataSourceFactory.createTypedDataSource(httpRequestType)
            } else {
                // An untyped base drops httpRequestType; the resulting source is built exactly as
                // in createDataSource.
                baseDataSourceFactory.createDataSource()
            },
        )
}
