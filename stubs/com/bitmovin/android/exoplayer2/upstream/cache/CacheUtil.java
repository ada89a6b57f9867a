// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream.cache;

import android.util.Pair;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import com.bitmovin.android.exoplayer2.util.PriorityTaskManager;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {
    private CacheUtil() {}

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    public static final CacheKeyFactory DEFAULT_CACHE_KEY_FACTORY =
            dataSpec -> dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();

    public static String generateKey(android.net.Uri uri) { return uri.toString(); }

    /** Returns (content length or C.LENGTH_UNSET, bytes cached): the stand-in cache holds nothing. */
    public static Pair<Long, Long> getCached(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory) {
        // The cached count is always 0 and an unset length stays unset in this stub, unlike the
        // library, which looks up cached spans and stored content length.
        return Pair.create(dataSpec.length, 0L);
    }

    /** Caches nothing (the stand-in engine downloads no media); it reports the request as not cached. */
    public static void cache(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory,
            CacheDataSource dataSource, byte[] buffer, PriorityTaskManager priorityTaskManager, int priority,
            ProgressListener progressListener, AtomicBoolean isCanceled, boolean enableEOFException)
            throws InterruptedException {
        // Nothing is read or stored in this stub, unlike the library, which downloads the missing
        // ranges into the cache.
        if (isCanceled != null && isCanceled.get()) {
            throw new InterruptedException();
        }
        if (progressListener != null) {
            progressListener.onProgress(dataSpec.length, 0, 0);
        }
    }

    /**
     * Both remove overloads do nothing in this stub, unlike the library, which deletes the key's
     * cached spans.
     */
    public static void remove(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory) {}

    public static void remove(Cache cache, String key) {}
}
