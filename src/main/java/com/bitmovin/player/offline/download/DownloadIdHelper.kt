/*
 * Builds download ids from the content id, a dash, and the key's period, group and track joined by
 * dots, so content "movie" with key (0, 2, 1) gets "movie-0.2.1". belongsTo checks for that
 * content id and dash prefix.
 */
package com.bitmovin.player.offline.download

import com.bitmovin.android.exoplayer2.offline.StreamKey
import com.bitmovin.player.offline.OfflineContent

/**
 * Download ids: the content id with the stream key, so the downloads of one content are known by
 * their prefix.
 */
internal object DownloadIdHelper {
    @JvmStatic
    fun createId(streamKey: StreamKey, content: OfflineContent): String = createId(streamKey, content.contentId)

    @JvmStatic
    fun createId(streamKey: StreamKey, contentId: String): String =
        "$contentId-${streamKey.periodIndex}.${streamKey.groupIndex}.${streamKey.trackIndex}"

    @JvmStatic
    fun belongsTo(downloadId: String, contentId: String): Boolean = downloadId.startsWith("$contentId-")
}
