/*
 * Finds a downloaded item's track state file, falling back to "track_state" in the parent of its
 * cache directory when none is set.
 */
package com.bitmovin.player.offline

import java.io.File

object OfflineHelper {
    /**
     * The track state file of a downloaded item: the one it names, else the one in its cache
     * folder's content folder.
     */
    @JvmStatic
    fun getTrackStateLocation(offlineSourceItem: OfflineSourceItem): File =
        offlineSourceItem.trackStateFile ?: File(offlineSourceItem.cacheDirectory.parentFile, "track_state")
}
