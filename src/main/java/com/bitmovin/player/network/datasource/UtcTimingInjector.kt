/*
 * Before each open, the request is offered to the preprocess callback as an HttpRequest, together
 * with its request type. The callback's URL and headers are then applied to the wrapped source.
 * Every other call is delegated unchanged.
 */
package com.bitmovin.player.network.datasource

import android.net.Uri
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.HttpDataSource
import com.bitmovin.player.config.network.HttpRequest
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.config.network.NetworkConfiguration
import com.bitmovin.player.media.network.RedirectAwareHttpDataSource

/**
 * Lets the network configuration's preprocess callback change each request (URL and headers)
 * before it is opened.
 */
internal class UtcTimingInjector(
    private val httpRequestType: HttpRequestType,
    private val dataSource: HttpDataSource,
    private val networkConfiguration: NetworkConfiguration?,
) : HttpDataSource by dataSource, RedirectAwareHttpDataSource {

    override fun open(dataSpec: DataSpec): Long {
        // Without a preprocess callback, the request opens unchanged.
        val callback = networkConfiguration?.preprocessHttpRequestCallback ?: return dataSource.open(dataSpec)
        // The callback sees the URL, an empty header map, no body and the method GET.
        val request = HttpRequest(dataSpec.uri.toString(), mutableMapOf(), null, "GET")
        // A null result leaves the request unchanged.
        val processed = callback.preprocessHttpRequest(httpRequestType, request)?.get() ?: return dataSource.open(dataSpec)
        // The returned headers become request properties of the wrapped source before it opens.
        processed.headers?.forEach { (name, value) -> dataSource.setRequestProperty(name, value) }
        // Only the spec's URI is replaced; its other fields stay as given.
        return dataSource.open(dataSpec.withUri(Uri.parse(processed.url)))
    }

    /**
     * The asked URI is returned when the wrapped source has none, such as before open.
     */
    override fun getResolvedUri(uri: Uri): Uri = dataSource.uri ?: uri
}
