/*
 * Weights downloads by type for a combined progress figure, and wraps the construction of
 * HandlerThread and Handler.
 */
package com.bitmovin.player.offline.download

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bitmovin.android.exoplayer2.offline.Download
import com.bitmovin.player.offline.OfflineStreamKey

internal object ProgressTrackerUtils {

    /**
     * Weight of a download in the total progress, depending on the type of its first stream key.
     */
    fun getProgressWeight(download: Download): Int {
        // Requests of type "thumb" always weigh 1, whatever their stream keys.
        if (download.request.type == "thumb") {
            return 1
        }

        // Keys that are not OfflineStreamKey, or requests with no keys, fall to the default weight
        // of 5.
        return when ((download.request.streamKeys.firstOrNull() as? OfflineStreamKey)?.type) {
            // These are the track type numbers: audio 1 weighs 4, video 2 weighs 10 and text 3
            // weighs 1, so a video download counts 2.5 times as much as an audio one.
            1 -> 4
            2 -> 10
            3 -> 1
            else -> 5 // Default weight
        }
    }

    /**
     * The thread is returned unstarted and has no looper until start is called.
     */
    fun createHandlerThread(threadName: String): HandlerThread = HandlerThread(threadName)

    fun createHandler(looper: Looper): Handler = Handler(looper)
}
