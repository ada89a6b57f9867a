/*
 * Every path of one offline content is derived from its root folder and content id, so all files
 * sit under rootFolder/contentId. For example, root "/x" and id "a" put the media cache at
 * "/x/a/data". The download requirements and the parallel download limit come from the content's
 * offline configuration.
 */
package com.bitmovin.player.offline

import com.bitmovin.android.exoplayer2.scheduler.Requirements
import java.io.File

/** The folder of the content's files. */
fun OfflineContent.getFolder(): String = File(rootFolder, contentId).path

/** Where the downloaded media is cached. */
fun OfflineContent.getCacheFolder(): File = File(getFolder(), "data")

/** The file of download actions older versions kept. */
fun OfflineContent.getActionFile(): File = File(getFolder(), "actions")

/** Where the thumbnails of the content are cached. */
fun OfflineContent.getThumbnailFolder(): File = File(getFolder(), "thumbnails")

/** Where the states of the content's tracks are kept. */
fun OfflineContent.getTrackStateFile(): File = File(getFolder(), "track_state")

fun OfflineContent.getDownloadRequirements(): Requirements = offlineConfiguration.requirements

fun OfflineContent.getMaxParallelDownloads(): Int = offlineConfiguration.maxSimultaneousDownloads

/**
 * This is always 5, whatever the offline configuration holds.
 */
fun OfflineContent.getMinRetryCount(): Int = MIN_RETRY_COUNT

private const val MIN_RETRY_COUNT = 5
