// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream.cache;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Reads through to its upstream source: the stand-in cache holds no media. */
public final class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;
    public static final int FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS = 1 << 2;

    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);

        void onCacheIgnored(int reason);
    }

    private final Cache cache;
    private final DataSource upstream;

    public CacheDataSource(Cache cache, DataSource upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    public Cache getCache() { return cache; }

    @Override public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }
    /**
     * Open, read and close go straight to the upstream source in this stub and never touch the
     * cache or the EventListener, unlike the library class, which serves cached ranges and stores
     * upstream bytes.
     */
    @Override public long open(DataSpec dataSpec) throws IOException { return upstream.open(dataSpec); }
    @Override public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return upstream.read(buffer, offset, readLength);
    }
    @Override public Uri getUri() { return upstream.getUri(); }
    @Override public Map<String, List<String>> getResponseHeaders() { return upstream.getResponseHeaders(); }
    @Override public void close() throws IOException { upstream.close(); }
}
