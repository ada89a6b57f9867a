/*
 * Builds the download handler that matches the source item's stream type and wraps it, for one
 * source item kept in a folder under a location. The handler loads the manifest while this manager
 * is constructed, and its events reach the optional listener as options, progress, completion and
 * joined error text. process turns the options' DOWNLOAD and DELETE actions into removals and
 * additions on the download manager. getOfflineSourceItem points playback at the content's cache
 * folder and track state file, and the configuration in the companion is shared by every manager.
 */
package com.bitmovin.player.offline

import android.content.Context
import android.os.Process
import com.bitmovin.android.exoplayer2.util.Util
import com.bitmovin.player.R
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.offline.download.DownloadHandler
import com.bitmovin.player.offline.download.DownloadHandlerBase
import com.bitmovin.player.offline.download.DownloadListener
import com.bitmovin.player.offline.download.OfflineDownloadManager
import com.bitmovin.player.offline.download.dash.DashDownloadHandler
import com.bitmovin.player.offline.download.hls.HlsDownloadHandler
import com.bitmovin.player.offline.download.progressive.ProgressiveDownloadHandler
import com.bitmovin.player.offline.options.OfflineContentOptions
import com.bitmovin.player.offline.smooth.SmoothOfflineHelper
import java.io.File

/**
 * Manages the offline copy of one source item: it offers the item's tracks as options, downloads
 * and deletes them as the options ask, and gives the item to play offline.
 */
class OfflineContentManager private constructor(
    val offlineContent: OfflineContent,
    context: Context,
    private val listener: OfflineContentManagerListener?,
) {
    /**
     * Only the application context is kept, so the manager holds no activity. This line must run
     * before handler, since createHandler reads this.context.
     */
    private val context = context.applicationContext
    private val handler: DownloadHandler = createHandler(offlineContent, this.context)

    init {
        // The listener is added before prepare, so onPrepared, or the error when loading fails,
        // reaches it.
        handler.addListener(object : DownloadListener {
            override fun onPrepared() {
                // handler.options is read inside the callback; DownloadHandlerBase sets prepared
                // before calling onPrepared, so AbstractDownloadHandler.getOptions does not throw
                // here.
                listener?.onOptionsAvailable(handler.options)
            }

            override fun onProgress(percentage: Float) {
                listener?.onProgress(percentage)
            }

            override fun onError(code: Int, vararg messages: String?) {
                // The message parts are joined with spaces, and null parts become "null". For
                // example, code 2200 with "Could not load the content" and "timeout" gives "Could
                // not load the content timeout".
                listener?.onError(code, messages.joinToString(" "))
            }

            override fun onStarted() {}

            override fun onStopped() {}

            override fun onCompleted() {
                listener?.onCompleted(handler.options)
            }
        })
        (handler as DownloadHandlerBase).prepare()
    }

    /**
     * The current options, once the content is loaded; null before.
     */
    fun getOptions(): OfflineContentOptions? = if (handler.isPrepared) handler.options else null

    /**
     * Starts the downloads and deletions the options' actions ask for.
     */
    fun process(options: OfflineContentOptions) {
        // The user agent is built from the app's name, the same way DownloadHandlerBase builds its
        // own.
        val manager = OfflineDownloadManager.getManager(offlineContent, context, Util.getUserAgent(context, context.getString(R.string.app_name)))
        // Deletions are queued before new downloads, and start is called after both, even when
        // both lists are empty.
        handler.getDeleteTargets(options).forEach { manager.removeDownload(it) }
        handler.createDownloadRequests(options).forEach { manager.addDownload(it) }
        manager.start()
    }

    fun isDownloading(): Boolean = handler.isDownloading

    /**
     * The item that plays the downloaded content.
     */
    fun getOfflineSourceItem(): OfflineSourceItem =
        OfflineSourceItem.fromSourceItem(offlineContent.sourceItem, offlineContent.getCacheFolder()).apply {
            // trackStateFile is set explicitly, so OfflineHelper.getTrackStateLocation uses it
            // rather than its fallback next to the cache folder.
            trackStateFile = offlineContent.getTrackStateFile()
        }

    fun release() = handler.release()

    companion object {
        // Held in the companion, so one configuration is shared by every manager until
        // setOfflineConfiguration replaces it.
        private var offlineConfiguration = OfflineConfiguration()

        @JvmStatic
        fun getOfflineConfiguration(): OfflineConfiguration = offlineConfiguration

        @JvmStatic
        fun setOfflineConfiguration(configuration: OfflineConfiguration) {
            offlineConfiguration = configuration
        }

        /**
         * The manager of the source item kept in the folder named by the id inside the location.
         */
        @JvmStatic
        fun getOfflineContentManager(
            sourceItem: SourceItem,
            location: String,
            id: String,
            listener: OfflineContentManagerListener?,
            context: Context,
        ): OfflineContentManager {
            // mkdirs also creates missing parents and does nothing when the folder already exists;
            // its result is not checked.
            File(location, id).mkdirs()
            return OfflineContentManager(OfflineContent(sourceItem, location, id), context, listener)
        }

        private fun createHandler(content: OfflineContent, context: Context): DownloadHandler {
            // The id of the calling thread is handed to the handler as its main thread id.
            val threadId = Process.myTid()
            return when (content.sourceItem.type) {
                MediaSourceType.DASH -> DashDownloadHandler(content, content.contentId, context, threadId)
                MediaSourceType.HLS -> HlsDownloadHandler(content, content.contentId, context, threadId)
                MediaSourceType.SMOOTH -> SmoothOfflineHelper(content, content.contentId, context, threadId)
                MediaSourceType.PROGRESSIVE -> ProgressiveDownloadHandler(content, content.contentId, context, threadId)
                // A source item without a type cannot be downloaded, so construction fails with
                // IllegalArgumentException before any handler exists.
                null -> throw IllegalArgumentException("The source item has no source")
            }
        }
    }
}
