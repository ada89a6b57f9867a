/*
 * Implements the engine's WritableDownloadIndex with an insertion-ordered map of downloads keyed
 * by request id, loaded at construction from an AtomicFile named "downloads" in the folder. Every
 * mutation rewrites the whole file, so after each call the file mirrors the map, and all public
 * methods are synchronized on the instance. Queries return a ListCursor over a snapshot list. Bulk
 * state changes go through replaceAll and withState, which stamp a fresh update time.
 */
package com.bitmovin.player.download

import android.net.Uri
import android.util.AtomicFile
import com.bitmovin.android.exoplayer2.offline.Download
import com.bitmovin.android.exoplayer2.offline.DownloadCursor
import com.bitmovin.android.exoplayer2.offline.DownloadRequest
import com.bitmovin.android.exoplayer2.offline.StreamKey
import com.bitmovin.android.exoplayer2.offline.WritableDownloadIndex
import com.bitmovin.player.core.datasource.ContextDataSourceFactory
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

/**
 * The downloads of one content folder, kept in a file of that folder so they survive restarts.
 */
class DownloadIndexStore(
    private val dataSourceFactory: ContextDataSourceFactory,
    folder: String,
) : WritableDownloadIndex {
    /**
     * AtomicFile commits in finishWrite and rolls back in failWrite, so a failed write leaves the
     * previous contents readable.
     */
    private val file = AtomicFile(File(folder, "downloads"))
    /**
     * Insertion order means cursors and the file list downloads in the order they were first put;
     * putting an existing id again keeps its position.
     */
    private val downloads = linkedMapOf<String, Download>()

    init {
        read()
    }

    @Synchronized
    override fun getDownload(id: String): Download? = downloads[id]

    /**
     * An empty states array matches every download; for example, getDownloads(STATE_COMPLETED)
     * keeps only completed ones. filter copies into a new list, so puts or removals made later do
     * not show in an open cursor.
     */
    @Synchronized
    override fun getDownloads(vararg states: Int): DownloadCursor =
        ListCursor(downloads.values.filter { states.isEmpty() || it.state in states })

    @Synchronized
    override fun putDownload(download: Download) {
        // A download whose id already exists replaces the old entry in place.
        downloads[download.request.id] = download
        write()
    }

    @Synchronized
    override fun removeDownload(id: String) {
        // Removing an unknown id still rewrites the file.
        downloads.remove(id)
        write()
    }

    @Synchronized
    override fun setDownloadingStatesToQueued() {
        // Only DOWNLOADING entries become QUEUED; all others are returned unchanged, yet the file
        // is still rewritten.
        replaceAll { if (it.state == Download.STATE_DOWNLOADING) withState(it, Download.STATE_QUEUED, it.stopReason) else it }
    }

    @Synchronized
    override fun setStatesToRemoving() {
        // Every download, completed or failed ones included, is moved to REMOVING with its stop
        // reason kept.
        replaceAll { withState(it, Download.STATE_REMOVING, it.stopReason) }
    }

    @Synchronized
    override fun setStopReason(stopReason: Int) {
        // Terminal downloads keep their stop reason; all others take the new one and keep their
        // state.
        replaceAll { if (it.isTerminalState) it else withState(it, it.state, stopReason) }
    }

    @Synchronized
    override fun setStopReason(id: String, stopReason: Int) {
        // An unknown id or a terminal download changes nothing and skips the write.
        downloads[id]?.takeUnless { it.isTerminalState }?.let {
            downloads[id] = withState(it, it.state, stopReason)
            write()
        }
    }

    private fun replaceAll(transform: (Download) -> Download) {
        // Assigning values under existing keys keeps their order, and the whole map is written
        // once rather than once per entry.
        downloads.keys.toList().forEach { id -> downloads[id] = transform(downloads.getValue(id)) }
        write()
    }

    /**
     * Keeps the request, start time, content length and failure reason, and sets the update time
     * to now, so even an entry whose state did not change looks freshly updated.
     */
    private fun withState(download: Download, state: Int, stopReason: Int) = Download(
        download.request, state, download.startTimeMs, System.currentTimeMillis(), download.contentLength,
        stopReason, download.failureReason
    )

    private fun read() {
        // With no file yet, the index starts empty, as for a folder used for the first time.
        if (!file.baseFile.exists()) return
        file.openRead().use { stream ->
            val input = DataInputStream(stream)
            // Each record must mirror write() field by field: id, type, uri, stream keys as
            // triples, cache key, data bytes, then state, start time, update time, content length,
            // stop reason and failure reason.
            repeat(input.readInt()) {
                val id = input.readUTF()
                val type = input.readUTF()
                val uri = Uri.parse(input.readUTF())
                // Kotlin evaluates the three readInt calls left to right, matching the period,
                // group and track order that write() uses.
                val keys = List(input.readInt()) { StreamKey(input.readInt(), input.readInt(), input.readInt()) }
                // write() stores a null cache key as an empty string, and this turns it back into
                // null.
                val cacheKey = input.readUTF().ifEmpty { null }
                // readFully either fills the whole array or throws EOFException, so a truncated
                // file fails here instead of yielding short data.
                val data = ByteArray(input.readInt()).also { input.readFully(it) }
                val request = DownloadRequest(id, type, uri, keys, cacheKey, data)
                // The arguments are read in the order write() emits them: state, start time,
                // update time, content length, stop reason, failure reason.
                downloads[id] = Download(
                    request, input.readInt(), input.readLong(), input.readLong(), input.readLong(), input.readInt(), input.readInt()
                )
            }
        }
    }

    private fun write() {
        // Creates the folder if it is missing, before the file is opened for writing.
        file.baseFile.parentFile?.mkdirs()
        val stream = file.startWrite()
        try {
            val output = DataOutputStream(stream)
            // The count comes first so that read() knows how many records to parse.
            output.writeInt(downloads.size)
            downloads.values.forEach { download ->
                val request = download.request
                output.writeUTF(request.id)
                output.writeUTF(request.type)
                output.writeUTF(request.uri.toString())
                output.writeInt(request.streamKeys.size)
                request.streamKeys.forEach {
                    output.writeInt(it.periodIndex)
                    output.writeInt(it.groupIndex)
                    output.writeInt(it.trackIndex)
                }
                output.writeUTF(request.customCacheKey ?: "")
                // Null request data is written as a zero-length array.
                val data = request.data ?: ByteArray(0)
                output.writeInt(data.size)
                output.write(data)
                output.writeInt(download.state)
                output.writeLong(download.startTimeMs)
                output.writeLong(download.updateTimeMs)
                output.writeLong(download.contentLength)
                output.writeInt(download.stopReason)
                output.writeInt(download.failureReason)
            }
            output.flush()
            // finishWrite commits the new contents; on an IOException, failWrite discards them and
            // keeps the previous file before the exception is rethrown.
            file.finishWrite(stream)
        } catch (e: java.io.IOException) {
            file.failWrite(stream)
            throw e
        }
    }

    /**
     * A minimal DownloadCursor over a fixed list; close only sets a flag, and the list stays
     * readable afterwards.
     */
    private class ListCursor(private val list: List<Download>) : DownloadCursor {
        /**
         * Starts before the first element, so callers must move the cursor before calling
         * getDownload.
         */
        private var position = -1
        private var closed = false

        /**
         * Reading at position -1 or at size throws IndexOutOfBoundsException.
         */
        override fun getDownload(): Download = list[position]

        override fun getCount(): Int = list.size

        override fun getPosition(): Int = position

        override fun moveToPosition(position: Int): Boolean {
            // The position is clamped to the range -1 to size. For example, moveToPosition(7) on 3
            // items stores 3 and returns false; only 0 through size minus 1 returns true.
            this.position = position.coerceIn(-1, list.size)
            return position in list.indices
        }

        override fun isClosed(): Boolean = closed

        override fun close() {
            closed = true
        }
    }
}
