/*
 * One callback that carries the watcher and its unmet requirements as an int, where 0 means all
 * requirements are met.
 */
package com.bitmovin.player.offline.service

import com.bitmovin.android.exoplayer2.scheduler.RequirementsWatcher

/**
 * The download service, told when the download requirements are met or no longer met.
 */
interface DownloadServiceCallback {
    fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int)
}
