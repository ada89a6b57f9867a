// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.cache.Cache;
import com.bitmovin.android.exoplayer2.upstream.cache.CacheDataSource;
import com.bitmovin.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.bitmovin.android.exoplayer2.upstream.cache.CacheUtil;
import com.bitmovin.android.exoplayer2.util.PriorityTaskManager;

public final class DownloaderConstructorHelper {
    private final Cache cache;
    private final DataSource.Factory upstreamFactory;
    private final CacheKeyFactory cacheKeyFactory;
    private final PriorityTaskManager priorityTaskManager;

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamFactory) {
        this(cache, upstreamFactory, null, new PriorityTaskManager());
    }

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamFactory,
            CacheKeyFactory cacheKeyFactory, PriorityTaskManager priorityTaskManager) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheKeyFactory = cacheKeyFactory != null ? cacheKeyFactory : CacheUtil.DEFAULT_CACHE_KEY_FACTORY;
        this.priorityTaskManager = priorityTaskManager != null ? priorityTaskManager : new PriorityTaskManager();
    }

    public Cache getCache() { return cache; }

    public CacheKeyFactory getCacheKeyFactory() { return cacheKeyFactory; }

    public PriorityTaskManager getPriorityTaskManager() { return priorityTaskManager; }

    public CacheDataSource createCacheDataSource() { return new CacheDataSource(cache, upstreamFactory.createDataSource()); }

    /**
     * Reads here may go to the upstream source. In ExoPlayer, the offline data source has a dummy
     * upstream and reads only from the cache.
     */
    public CacheDataSource createOfflineCacheDataSource() { return createCacheDataSource(); }
}
