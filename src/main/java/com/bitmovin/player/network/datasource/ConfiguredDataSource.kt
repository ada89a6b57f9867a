/*
 * Each open picks a source by URI scheme and keeps it as current. Later reads, URI and header
 * queries, and close go to that source until it closes. A new FileDataSource is made for each
 * local open, while one network source is reused.
 */
package com.bitmovin.player.network.datasource

import android.content.Context
import android.net.Uri
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.FileDataSource
import com.bitmovin.android.exoplayer2.upstream.TransferListener

/**
 * Reads local files (file URIs and plain paths) from the file system and everything else through
 * the given network data source.
 */
internal class ConfiguredDataSource(
    private val context: Context,
    private val transferListener: TransferListener?,
    private val networkDataSource: DataSource,
) : DataSource {
    /**
     * This list is kept so that each FileDataSource made in open gets every listener: the
     * constructor's and any added later.
     */
    private val transferListeners = mutableListOf<TransferListener>().apply { transferListener?.let { add(it) } }
    private var current: DataSource? = null

    /**
     * The network source gets the listener at once. File sources get it when the next one is made,
     * because open makes a new one each time.
     */
    override fun addTransferListener(transferListener: TransferListener) {
        transferListeners.add(transferListener)
        networkDataSource.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val scheme = dataSpec.uri.scheme
        // A URI with no scheme, such as a plain path like "/sdcard/a.mp4", counts as a local file.
        val source = if (scheme == null || scheme == "file") {
            FileDataSource().also { file -> transferListeners.forEach { file.addTransferListener(it) } }
        } else {
            networkDataSource
        }
        current = source
        return source.open(dataSpec)
    }

    /**
     * Reading before open, or after close, throws IllegalStateException.
     */
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        current?.read(buffer, offset, readLength) ?: throw IllegalStateException("Not opened")

    override fun getUri(): Uri? = current?.uri

    override fun getResponseHeaders(): Map<String, List<String>> = current?.responseHeaders ?: emptyMap()

    /**
     * current is cleared even if close throws, so later reads fail as not opened.
     */
    override fun close() {
        try {
            current?.close()
        } finally {
            current = null
        }
    }
}
