/*
 * Keeps one BitmovinDownloadManager per absolute content folder, creating it on the first request
 * for that folder, and spreads counts, state queries, start/stop and listener changes across all
 * of them. It also serves as the single requirements source: one GatedRequirementsWatcher is built
 * on first request or replaced when requirements change, and its state changes are relayed to
 * every registered watcher listener and then to the current service callback. DownloadManager
 * listeners are remembered so that managers created later receive them too. When the object is
 * first initialized, it registers itself with BitmovinDownloadManager as requirements provider and
 * watcher controller.
 */
package com.bitmovin.player.offline.download

import android.content.Context
import com.bitmovin.android.exoplayer2.offline.ActionFileUpgradeUtil
import com.bitmovin.android.exoplayer2.offline.Download
import com.bitmovin.android.exoplayer2.offline.DownloadManager
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.android.exoplayer2.scheduler.Requirements
import com.bitmovin.android.exoplayer2.scheduler.RequirementsWatcher
import com.bitmovin.player.core.datasource.ContextDataSourceFactory
import com.bitmovin.player.download.BitmovinDownloadManager
import com.bitmovin.player.download.DownloadIndexStore
import com.bitmovin.player.download.OfflineDownloaderFactory
import com.bitmovin.player.download.state.DownloadRequirementsProvider
import com.bitmovin.player.download.state.DownloadWatcherController
import com.bitmovin.player.network.datasource.HttpDataSourceFactory
import com.bitmovin.player.offline.GatedRequirementsWatcher
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.getActionFile
import com.bitmovin.player.offline.getCacheFolder
import com.bitmovin.player.offline.getDownloadRequirements
import com.bitmovin.player.offline.getFolder
import com.bitmovin.player.offline.getMaxParallelDownloads
import com.bitmovin.player.offline.getMinRetryCount
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.DownloadServiceCallback
import java.io.File
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object OfflineDownloadManager : DownloadRequirementsProvider, DownloadWatcherController, DownloadManager.Listener {
    /**
     * The current download service instance.
     */
    private var downloadService: DownloadServiceCallback? = null

    /**
     * Keys are absolute Files from getFolderFile, so contents naming one folder by a relative or
     * an absolute path share a manager; every access synchronizes on this map.
     */
    private val managersByFolder: HashMap<File, BitmovinDownloadManager> = hashMapOf()

    /**
     * The collection of registered global listeners that all the download managers of all the
     * offline configs will add.
     */
    private val listeners = hashSetOf<DownloadManager.Listener>()

    /**
     * The collection of listeners that will listen for changes in the [requirementsWatcher] watchers.
     */
    private val watcherListeners = hashSetOf<RequirementsWatcher.Listener>()

    /**
     * Watches whether the download requirements are met.
     */
    private var requirementsWatcher: RequirementsWatcher? = null

    /**
     * Listener for the internal [requirementsWatcher],
     * it will notify the [watcherListeners] listeners and the [DownloadServiceCallback].
     */
    private val requirementsListener: RequirementsWatcher.Listener = RequirementsListener

    /**
     * Guards only the creation and replacement of requirementsWatcher; the manager map uses its
     * own monitor.
     */
    private val lock = ReentrantLock()

    /**
     * Only stored and returned through isEnabled; nothing else in this object reads it.
     */
    private var enabled: Boolean = false

    init {
        // The object is the first remembered listener, so startManager adds it to every manager;
        // its own callbacks below are empty.
        listeners.add(this)

        BitmovinDownloadManager.apply {
            addRequirementsProvider(OfflineDownloadManager)
            addWatcherController(OfflineDownloadManager)
        }
    }

    /**
     * The presence check and the creation run inside one synchronized block, so concurrent callers
     * for the same folder cannot create two managers; later calls reuse the existing one
     * regardless of their context or user agent.
     */
    fun getManager(offlineContent: OfflineContent, context: Context, userAgent: String): BitmovinDownloadManager {
        val folderFile = getFolderFile(offlineContent)
        synchronized(managersByFolder) {
            if (!managersByFolder.containsKey(folderFile))// If there is no manager yet, we start one
                startManager(offlineContent, context.applicationContext, userAgent)
            return managersByFolder[folderFile]!!
        }
    }

    /**
     * Returns 0 while no manager has been created.
     */
    fun getTotalDownloadCount(): Int = synchronized(managersByFolder) {
        managersByFolder.values.sumBy { it.downloadCount }
    }
    fun getCurrentDownloads(): List<Download> =
        synchronized(managersByFolder) {
            managersByFolder.values.flatMap {  (it.currentDownloads) }
        }


    fun hasCurrentDownloads(): Boolean = synchronized(managersByFolder) {
            managersByFolder.values.any {
                it.currentDownloads.isNotEmpty()
            }
        }

    fun getService(): DownloadServiceCallback? = downloadService

    /**
     * all() on an empty collection is true, so with no managers this reports idle, while
     * isWaitingForRequirements and hasCurrentDownloads report false.
     */
    fun isIdle(): Boolean = synchronized(managersByFolder) {
        managersByFolder.values.all {
            it.isIdle
        }
    }

    fun isWaitingForRequirements(): Boolean = synchronized(managersByFolder) {
        managersByFolder.values.any {
            it.isWaitingForRequirements
        }
    }

    fun startAll() {
        synchronized(managersByFolder) {
            managersByFolder.values.forEach {
                it.start()
            }
        }
    }

    fun stopAll() {
        synchronized(managersByFolder) {
            managersByFolder.values.forEach {
                it.stop()
            }
        }
    }

    fun setService(service: DownloadServiceCallback?) {
        downloadService = service
    }

    /**
     * Until a watcher exists this returns BitmovinDownloadService.DEFAULT_REQUIREMENTS, which is
     * also what the first watcher is built with in getRequirementsWatcher.
     */
    override fun getRequirements(): Requirements = requirementsWatcher?.requirements ?: BitmovinDownloadService.DEFAULT_REQUIREMENTS

    override fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        this.enabled = value
    }

    /**
     * Each caller's listener is kept and receives the shared watcher's callbacks; only the first
     * call builds the watcher, from its context and the current requirements, and every later call
     * returns that same instance.
     */
    override fun getRequirementsWatcher(context: Context, requirementsWatcherListener: RequirementsWatcher.Listener): RequirementsWatcher {
        // Once the internal [requirementsWatcher] notifies of Requirement changes we want
        // to notify the listeners that have been added through this listener of the changes
        watcherListeners.add(requirementsWatcherListener)

        // If the watcher have not been created yet, we create it
        lock.withLock {
            if (requirementsWatcher == null) {
                requirementsWatcher = GatedRequirementsWatcher(context,
                    requirementsListener,
                    getRequirements())
            }

            return requirementsWatcher!!
        }
    }

    /**
     * With no watcher yet, the right side is null and never equals the given requirements, so the
     * first call always builds a watcher; equal requirements leave the current watcher untouched.
     */
    override fun setRequirements(requirements: Requirements, context: Context) {
        lock.withLock {
            // If the requirements are not like the requirements of the current watcher, we stop the previous
            // watcher and create a new watcher with the new requirements
            if (requirements != requirementsWatcher?.requirements) {
                // The old watcher is stopped before it is replaced; the new one is not started
                // here.
                requirementsWatcher?.stop()

                // The application context is passed to the new watcher.
                requirementsWatcher = GatedRequirementsWatcher(context.applicationContext,
                            requirementsListener,
                        requirements)

                // We notify all the downloads of the new Requirements
                synchronized(managersByFolder) { managersByFolder.values.toList() }.forEach { manager ->
                    manager.updateRequirements()
                }
            }
        }
    }

    /**
     * The listener is remembered for managers created later and added to every existing one; a
     * HashSet keeps a repeated add from being stored twice here.
     */
    fun addListener(listener: DownloadManager.Listener) = synchronized(managersByFolder) {
        listeners.add(listener)
        managersByFolder.values.forEach {
            it.addListener(
                listener
            )
        }
    }

    fun removeListener(listener: DownloadManager.Listener) = synchronized(managersByFolder) {
        listeners.remove(listener)
        managersByFolder.values.forEach {
            it.removeListener(
                listener
            )
        }
    }

    /**
     * None of these three callbacks does anything; the object is a listener only through the init
     * block.
     */
    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download) {

    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        // nothing to do
    }

    override fun onIdle(downloadManager: DownloadManager) {
    }

    /**
     * Relays each state change to every watcherListener first, then to the service set through
     * setService, if any.
     */
    private object RequirementsListener : RequirementsWatcher.Listener {
        override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher,
                                                requirementsState: Int) {
            // First we notify any listener that may exist
            watcherListeners.forEach {
                it.onRequirementsStateChanged(requirementsWatcher, requirementsState)
            }

            // We also notify the Service
            getService()?.onRequirementsStateChanged(requirementsWatcher, requirementsState)
        }
    }

    /**
     * Start a new manager.
     */
    private fun startManager(offlineContent: OfflineContent, context: Context, userAgent: String) {
        // Runs only from getManager while the map lock is held, so the map write below is guarded.
        val dataSourceFactory =
            ContextDataSourceFactory(context)
        // SimpleCacheProvider returns one SimpleCache per cache folder, so contents with the same
        // cache folder share it.
        val cache = SimpleCacheProvider.getCache(
            offlineContent.getCacheFolder())
        val httpDataSourceFactory =
            HttpDataSourceFactory(userAgent, null)
        val downloadConstructorHelper = DownloaderConstructorHelper(cache,
            httpDataSourceFactory)
        // Before the manager exists, entries in the content's action file are moved into this
        // index, with ids from DownloadIdProvider, using the first stream key or StreamKey(0, 0,
        // 0).
        val downloadIndex = DownloadIndexStore(dataSourceFactory,
            offlineContent.getFolder())
        // Upgrades downloads from the action file if needed
        ActionFileUpgradeUtil.upgradeAndDelete(offlineContent.getActionFile(),
            DownloadIdProvider(offlineContent),
            downloadIndex,
            true,
            false)
        // Parallel download limit, minimum retry count and requirements come from the content.
        val manager = BitmovinDownloadManager(context,
            downloadIndex,
            OfflineDownloaderFactory(offlineContent, downloadConstructorHelper),
            offlineContent.getMaxParallelDownloads(),
            offlineContent.getMinRetryCount(),
            offlineContent.getDownloadRequirements())
        // Stored under the same absolute key that getManager looks up, so the following non-null
        // assertion there holds.
        managersByFolder[getFolderFile(offlineContent)] = manager

        // Listeners added before this manager existed are attached now; afterwards addListener
        // reaches it through the map.
        synchronized(listeners) {
            listeners.forEach { listener ->
                manager.addListener(listener)
            }
        }
    }

    /**
     * Made absolute but not canonical, so paths differing by ".." segments or symlinks become
     * separate keys and separate managers.
     */
    private fun getFolderFile(content: OfflineContent): File = File(content.getFolder()).absoluteFile
}
