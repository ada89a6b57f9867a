// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import com.bitmovin.android.exoplayer2.upstream.cache.CacheUtil;
import java.util.concurrent.atomic.AtomicBoolean;

/** Hands its one resource to the (stand-in) cache, which stores no media. */
public final class ProgressiveDownloader implements Downloader {
    private final DataSpec dataSpec;
    private final DownloaderConstructorHelper helper;
    private final AtomicBoolean isCanceled = new AtomicBoolean();

    public ProgressiveDownloader(Uri uri, String customCacheKey, DownloaderConstructorHelper helper) {
        this.dataSpec = new DataSpec(uri, 0, C.LENGTH_UNSET, customCacheKey, DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION);
        this.helper = helper;
    }

    @Override
    public void download(ProgressListener progressListener) throws InterruptedException {
        // Unlike ExoPlayer, no C.PRIORITY_DOWNLOAD task is added or removed around this call. An
        // empty buffer is also passed where ExoPlayer passes one sized for copying.
        CacheUtil.cache(dataSpec, helper.getCache(), helper.getCacheKeyFactory(), helper.createCacheDataSource(),
                new byte[0], helper.getPriorityTaskManager(), C.PRIORITY_DOWNLOAD,
                progressListener == null ? null : (requestLength, bytesCached, newBytesCached) ->
                        progressListener.onProgress(requestLength, bytesCached,
                                requestLength == C.LENGTH_UNSET || requestLength == 0 ? C.LENGTH_UNSET
                                        : (bytesCached * 100f) / requestLength),
                isCanceled, true);
    }

    @Override public void cancel() { isCanceled.set(true); }

    @Override
    public void remove() {
        CacheUtil.remove(dataSpec, helper.getCache(), helper.getCacheKeyFactory());
    }
}
