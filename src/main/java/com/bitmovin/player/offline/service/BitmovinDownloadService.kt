/*
 * Android service that, while it is alive, registers itself with OfflineDownloadManager, enables
 * it, and drives it from download requirements. On creation it starts a requirements watcher and
 * applies the watcher's current state at once. Later changes arrive through the
 * DownloadServiceCallback method. In both cases, zero unmet requirements starts all downloads and
 * any other value stops them. On destruction it stops everything and undoes the setup in reverse
 * order.
 */
package com.bitmovin.player.offline.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.bitmovin.android.exoplayer2.scheduler.Requirements
import com.bitmovin.android.exoplayer2.scheduler.RequirementsWatcher
import com.bitmovin.player.offline.download.OfflineDownloadManager

/**
 * Keeps the downloads of all contents running: while it runs, downloads start when their
 * requirements are met and pause when they are not.
 */
open class BitmovinDownloadService : Service(), DownloadServiceCallback {

    override fun onCreate() {
        super.onCreate()
        OfflineDownloadManager.setService(this)
        OfflineDownloadManager.setEnabled(true)
        // start() returns the requirements not met right now, and they are applied at once so
        // downloads do not wait for the first change.
        OfflineDownloadManager.getRequirementsWatcher(this, object : RequirementsWatcher.Listener {
            override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {}
        }).start().let { onRequirementsStateChanged(it) }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        OfflineDownloadManager.stopAll()
        OfflineDownloadManager.setEnabled(false)
        OfflineDownloadManager.setService(null)
        super.onDestroy()
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) =
        onRequirementsStateChanged(notMetRequirements)

    private fun onRequirementsStateChanged(notMetRequirements: Int) {
        // 0 means no requirement is unmet.
        if (notMetRequirements == 0) OfflineDownloadManager.startAll() else OfflineDownloadManager.stopAll()
    }

    companion object {
        /**
         * Downloads need a network connection.
         */
        @JvmField
        val DEFAULT_REQUIREMENTS = Requirements(Requirements.NETWORK)
    }
}
