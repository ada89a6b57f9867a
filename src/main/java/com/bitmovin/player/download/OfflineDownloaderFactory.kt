package com.bitmovin.player.download

import com.bitmovin.android.exoplayer2.offline.DefaultDownloaderFactory
import com.bitmovin.android.exoplayer2.offline.DownloadRequest
import com.bitmovin.android.exoplayer2.offline.Downloader
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineContentUtils
import com.bitmovin.player.offline.thumbnail.ThumbnailDownloader
import com.bitmovin.player.source.dash.offline.DashDownloader
import com.bitmovin.player.source.hls.offline.HlsDownloader
import com.bitmovin.player.source.smoothstreaming.offline.SmoothStreamingDownloader

/**
 * Implementation of a [DefaultDownloaderFactory] that creates the player's own downloaders for SmoothStreaming, HLS,
 * DASH and thumbnail requests and falls back to the default downloaders for every other request type.
 *
 * @property offlineContent The offline content object to retrieve additional information of the offline content
 * @param downloaderConstructorHelper Utility class for shared [Downloader] construction logic
 */
class OfflineDownloaderFactory(
    private val offlineContent: OfflineContent,
    downloaderConstructorHelper: DownloaderConstructorHelper
) : DefaultDownloaderFactory(downloaderConstructorHelper) {
    /**
     * Each supported type gets its own downloader. Any type not matched here goes to the default
     * factory, which decides whether it can handle the request.
     */
    override fun createDownloader(request: DownloadRequest): Downloader {
        // The type strings must match exactly. A request with any other spelling falls through to
        // the default branch.
        return when (request.type) {
            "ss" -> SmoothStreamingDownloader(request.uri, request.streamKeys, downloaderConstructorHelper)
            "hls" -> HlsDownloader(request.uri, request.streamKeys, downloaderConstructorHelper)
            "dash" -> DashDownloader(request.uri, request.streamKeys, downloaderConstructorHelper)
            "thumb" -> ThumbnailDownloader(
                request.uri,
                OfflineContentUtils.getThumbnailCache(offlineContent),
                downloaderConstructorHelper
            )
            else -> super.createDownloader(request)
        }
    }
}
