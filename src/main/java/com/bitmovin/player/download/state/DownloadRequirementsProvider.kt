/*
 * Contract to read and replace the conditions downloads need, and to ask if downloading is on;
 * replacing also takes a Context.
 */
package com.bitmovin.player.download.state

import android.content.Context
import com.bitmovin.android.exoplayer2.scheduler.Requirements

/**
 * Says under which conditions downloads may run, and whether downloading is enabled at all.
 */
interface DownloadRequirementsProvider {
    fun getRequirements(): Requirements

    fun isEnabled(): Boolean

    fun setRequirements(requirements: Requirements, context: Context)
}
