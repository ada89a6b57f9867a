/*
 * Contract that returns a RequirementsWatcher for a context, wired to the given listener that
 * hears requirement state changes.
 */
package com.bitmovin.player.download.state

import android.content.Context
import com.bitmovin.android.exoplayer2.scheduler.RequirementsWatcher

/**
 * Hands out the one watcher of the download requirements.
 */
interface DownloadWatcherController {
    fun getRequirementsWatcher(context: Context, requirementsWatcherListener: RequirementsWatcher.Listener): RequirementsWatcher
}
