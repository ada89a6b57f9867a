package com.bitmovin.player.offline.download

import com.bitmovin.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.bitmovin.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.HashMap

/**
 * Singleton object for providing a Map-based cache of SimpleCaches, keeping one SimpleCache
 * per cache folder.
 */
internal object SimpleCacheProvider {
    /**
     * Keyed by absolute folder, so relative and absolute paths to one folder map to the same
     * entry.
     */
    private val cacheByFolder: MutableMap<File, SimpleCache> = HashMap()
    @Synchronized
    fun getCache(cacheFolder: File): SimpleCache {
        // A SimpleCache locks its folder, and a second instance on that folder is not allowed. An
        // existing one is only replaced when no lock is held.
        if (!SimpleCache.isCacheFolderLocked(cacheFolder)) {
            cacheByFolder[cacheFolder.absoluteFile] = SimpleCache(cacheFolder,
                NoOpCacheEvictor())
        }
        return cacheByFolder[cacheFolder.absoluteFile]!!
    }
}
