/*
 * Extends the engine's DownloadManager with one content folder's index, applying parallelism,
 * retry count and requirements at construction. Requirements and the enabled check come from a
 * provider list in the companion object that every instance shares, so providers must be added
 * before a manager is built or updateRequirements is called. start resumes downloads only when
 * every provider is enabled; stop always pauses.
 */
package com.bitmovin.player.download

import android.content.Context
import com.bitmovin.android.exoplayer2.offline.Download
import com.bitmovin.android.exoplayer2.offline.DownloadManager
import com.bitmovin.android.exoplayer2.offline.DownloaderFactory
import com.bitmovin.android.exoplayer2.offline.WritableDownloadIndex
import com.bitmovin.android.exoplayer2.scheduler.Requirements
import com.bitmovin.player.download.state.DownloadRequirementsProvider
import com.bitmovin.player.download.state.DownloadWatcherController

/**
 * The download manager of one content folder. It runs downloads only while downloading is
 * enabled, under the requirements of the shared requirements provider.
 */
class BitmovinDownloadManager(
    context: Context,
    private val downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    maxParallelDownloads: Int,
    minRetryCount: Int,
    requirements: Requirements,
) : DownloadManager(context, downloadIndex, downloaderFactory) {

    init {
        setMaxParallelDownloads(maxParallelDownloads)
        setMinRetryCount(minRetryCount)
        // The first registered provider's requirements take precedence over the constructor
        // argument, which is used only when no provider is registered.
        setRequirements(requirementsProviders.firstOrNull()?.getRequirements() ?: requirements)
    }

    /**
     * Counts the manager's currentDownloads, unlike getCompletedDownloadCount, which reads the
     * index file's entries.
     */
    val downloadCount: Int
        get() = currentDownloads.size

    /**
     * The downloads of this manager that have completed.
     */
    fun getCompletedDownloadCount(): Int =
        downloadIndex.getDownloads(Download.STATE_COMPLETED).use { it.count }

    fun start() {
        // all is true for an empty list, so with no provider registered, start always resumes.
        if (requirementsProviders.all { it.isEnabled() }) {
            resumeDownloads()
        }
    }

    fun stop() = pauseDownloads()

    fun updateRequirements() {
        requirementsProviders.firstOrNull()?.let { setRequirements(it.getRequirements()) }
    }

    companion object {
        /**
         * Shared by every manager in the process; only the first provider supplies requirements,
         * but all of them are consulted by start.
         */
        private val requirementsProviders = mutableListOf<DownloadRequirementsProvider>()
        private val watcherControllers = mutableListOf<DownloadWatcherController>()

        @JvmStatic
        fun addRequirementsProvider(provider: DownloadRequirementsProvider) {
            requirementsProviders.add(provider)
        }

        @JvmStatic
        fun addWatcherController(controller: DownloadWatcherController) {
            watcherControllers.add(controller)
        }
    }
}
