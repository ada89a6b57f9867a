/*
 * Gives the cache that holds a content's thumbnail track, opened on the content's thumbnail
 * folder.
 */
package com.bitmovin.player.offline

import com.bitmovin.android.exoplayer2.upstream.cache.Cache
import com.bitmovin.player.offline.download.SimpleCacheProvider

object OfflineContentUtils {
    /**
     * The cache the content's thumbnail track and images are downloaded to.
     */
    @JvmStatic
    fun getThumbnailCache(offlineContent: OfflineContent): Cache = SimpleCacheProvider.getCache(offlineContent.getThumbnailFolder())
}
