/*
 * Receives a manager's events: the options once loaded, progress in percent, the options again on
 * completion, and errors with a code.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.offline.options.OfflineContentOptions

/**
 * Hears what the offline content manager learns about its content.
 */
interface OfflineContentManagerListener {
    fun onOptionsAvailable(options: OfflineContentOptions)

    fun onProgress(progress: Float)

    fun onCompleted(options: OfflineContentOptions)

    fun onError(code: Int, message: String?)
}
