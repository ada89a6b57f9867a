package com.bitmovin.player.download.state

import android.util.Log
import com.bitmovin.player.offline.state.IntStateFile
import com.bitmovin.player.offline.state.ResumeState
import com.bitmovin.player.offline.state.ResumeStateFile
import java.io.File
import java.io.IOException

/**
 * Used for persisting the state of the download manager and additional values that can be retrieved to eventually
 * resume the manager's state.
 *
 * @property state The [ResumeState] to persist
 * @property completedTaskWeight The weight persisted for the tasks that were already completed
 * @property completedTaskCount The amount of tasks that were already completed
 */
class DownloadStateStore(
    completedTasksFile: File,
    completedTaskWeightFile: File,
    offlineStateFile: File
) {
    private val stateStore = ResumeStateFile(offlineStateFile)
    private val completedTasksStore = IntStateFile(completedTasksFile)
    private val completedTaskWeightStore = IntStateFile(completedTaskWeightFile)

    /**
     * The values are read once at construction. Later changes only reach disk through the write
     * calls below.
     */
    private var state: ResumeState = stateStore.read()
    private var completedTaskCount: Int = completedTasksStore.read()
    private var completedTaskWeight: Int = completedTaskWeightStore.read()

    /**
     * A write failure is only printed. The in-memory weight stays ahead of the stored one.
     */
    private fun persistTaskWeight() {
        try {
            completedTaskWeightStore.write(completedTaskWeight)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    private fun persistCompletedTasks() {
        try {
            completedTasksStore.write(completedTaskCount)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    fun getState() = state

    fun getCompletedTaskWeight() = completedTaskWeight

    fun getCompletedTaskCount() = completedTaskCount

    /**
     * Each increment is written to disk straight away, so a restart resumes from the latest count.
     */
    fun incrementCompletedTaskCount() {
        synchronized(this) {
            completedTaskCount++
            persistCompletedTasks()
        }
    }

    /**
     * Deletes the state, task-count and task-weight files before reading, so those values come
     * back as whatever the stores return for a missing file.
     */
    fun reloadState() {
        stateStore.delete()
        completedTasksStore.delete()
        completedTaskWeightStore.delete()

        state = stateStore.read()
        completedTaskCount = completedTasksStore.read()
        completedTaskWeight = completedTaskWeightStore.read()
    }

    /**
     * The in-memory state is updated before the write. If the write fails, getState still returns
     * the new value even though the disk keeps the old one.
     */
    fun setState(new: ResumeState) {
        state = new

        try {
            stateStore.write(new)
        } catch (exception: IOException) {
            Log.d("Bitmovin", "Could not store download manager state")
            exception.printStackTrace()
        }
    }

    fun addCompletedTaskWeight(value: Int) {
        synchronized(this) {
            completedTaskWeight += value
            persistTaskWeight()
        }
    }
}
