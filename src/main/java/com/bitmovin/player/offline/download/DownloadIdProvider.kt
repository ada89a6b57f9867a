package com.bitmovin.player.offline.download

import com.bitmovin.android.exoplayer2.offline.ActionFileUpgradeUtil
import com.bitmovin.android.exoplayer2.offline.DownloadRequest
import com.bitmovin.android.exoplayer2.offline.StreamKey
import com.bitmovin.player.offline.OfflineContent

/**
 * Provides the download IDs for the download requests upgraded from an action file.
 *
 * @param content The downloading content for which the download ID will be created.
 */
internal class DownloadIdProvider(private val content: OfflineContent) : ActionFileUpgradeUtil.DownloadIdProvider {
    /**
     * Requests without stream keys fall back to StreamKey(0, 0, 0), so each still gets a
     * deterministic ID.
     */
    override fun getId(request: DownloadRequest): String {
        return DownloadIdHelper.createId(request.streamKeys.firstOrNull() ?: StreamKey(0, 0, 0), content)
    }
}
