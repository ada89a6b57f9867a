package com.bitmovin.player.offline.download

import android.os.Looper
import com.bitmovin.android.exoplayer2.offline.Download
import com.bitmovin.player.download.BitmovinDownloadManager
import com.bitmovin.player.util.equality.PlayerUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Computes weighted overall progress for the tracked task IDs on its own handler thread and
 * delivers it on the main thread.
 */
internal open class ProgressTracker(private val downloadManager: BitmovinDownloadManager, private var updateIntervalMs: Long) : Runnable {

    open var progressListener: ((Float) -> Unit)? = null

    private var tracking = false
    private val progressThread = ProgressTrackerUtils.createHandlerThread("ProgressHandlerThread").also {
        it.start()
    }
    // Dealing with concurrency for indexOf.
    private val taskIds = CopyOnWriteArrayList<String>()

    private val mainHandler = ProgressTrackerUtils.createHandler(Looper.getMainLooper())
    private val progressHandler = ProgressTrackerUtils.createHandler(progressThread.looper)

    /**
     * Calculates and notifies the progress on the progress thread and reschedules itself
     * while tracking.
     */
    @Synchronized
    open fun updateProgress() {
        // If caller is not on this thread, send this update to our thread and return
        if (Looper.myLooper() != progressThread.looper) {
            // Hops to the progress thread. run() calls back into this method there.
            progressHandler.post(this)
            return
        }

        val progress = calculateProgress()
        notifyProgress(progress.toFloat())

        if (tracking) {
            // Reschedule another run on our thread:
            progressHandler.removeCallbacks(this)
            progressHandler.postDelayed(this, updateIntervalMs)
        }
    }

    override fun run() {
        updateProgress()
    }

    /**
     * Adds a task tag to the list of tags that will be used to filter downloads for
     * the purpose of calculating total download [0.0-100.0] progress.
     * @param taskTag the tag of the task to be added.
     */
   @Synchronized
   open fun addTask(taskTag: String) {
        if (taskIds.contains(taskTag)) {
            return
        }
        taskIds.add(taskTag)
    }


    /**
     * Stops tracking and removes all tasks from the progress tracker.
     */
    @Synchronized
    open fun clearTasks() {
        stopTracking()
        taskIds.clear()
    }

    /**
     * Discards one task.
     * @param taskTag the task to discard.
     */
   @Synchronized
   open fun removeTask(taskTag: String) {
        if (!taskIds.contains(taskTag)) {
            return
        }
        taskIds.remove(taskTag)
    }

    /**
     * Starts the progress tracker, which calculates and notifies progress at
     * regular intervals via [progressListener].
     */
    @Synchronized
    open fun startTracking() {
        tracking = true
        updateProgress()
    }

    /**
     * Stops the progress tracker and removes any pending callbacks.
     */
    @Synchronized
    open fun stopTracking() {
        tracking = false
        progressHandler.removeCallbacks(this)
    }

    /**
     * Dispose and dismiss the HandlerThread associated with the progress tracker.
     */
    @Synchronized
    open fun quitThread() {
        // After quitting, later posts to progressHandler are dropped, so tracking cannot resume.
        progressThread.quit()
    }

    /**
     * @return true iff at least one tracked download is in [Download.STATE_DOWNLOADING]
     * or [Download.STATE_REMOVING] state.
     */
    @Synchronized
    open fun isAnyDownloading(): Boolean {
        // Only downloads whose request ID is registered through addTask count.
        val filtered = downloadManager.getCurrentDownloads().filter {
            taskIds.contains(it.request.id)
        }

        val result = filtered.any {
            it.state == Download.STATE_DOWNLOADING
                    || it.state == Download.STATE_REMOVING
        }

        return result
    }

    /**
     * @return true iff at least one task tag exists.
     */
    @Synchronized
    open fun hasTasks(): Boolean {
        return taskIds.size > 0
    }

    /**
     * Calculates and returns total download progress [0.0 - 100.0].
     */
    @Synchronized
    open fun calculateProgress(): Double {
        // Count is in integer, but needs to go to double because of subsequent calculations
        var downloadCount: Double = downloadManager.getCompletedDownloadCount().toDouble()
        // Each of these downloads counts with a progress of 100%
        var progress: Double = downloadCount * 100

        // The tracked current downloads are added with their weights
        val filtered = downloadManager.getCurrentDownloads().filter {
            taskIds.contains(it.request.id)
        }
        filtered.forEach {
            val weight = ProgressTrackerUtils.getProgressWeight(it)
            downloadCount += weight
            // Negative values from an unknown percentage count as 0. Example: a completed download
            // (1×100) plus a weight-10 download at 50% gives (100 + 500) / 11 ≈ 54.5.
            progress += it.percentDownloaded.coerceAtLeast(0F) * weight
        }
        // With nothing completed and nothing tracked, the result is 0 rather than a division by
        // zero.
        return if (downloadCount != 0.0) progress / downloadCount else 0.0
    }

    /**
     * Executed on mainThread via [mainHandler] to run [progressListener].
     * @param downloadProgress progress, which value is [0.0 - 100.0].
     */
    private fun notifyProgress(downloadProgress: Float) {
        PlayerUtils.postOnMainThread(mainHandler, Runnable { progressListener?.invoke(downloadProgress) })
    }

}
