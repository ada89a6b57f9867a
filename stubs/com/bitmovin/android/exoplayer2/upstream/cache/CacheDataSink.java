// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream.cache;

import com.bitmovin.android.exoplayer2.upstream.DataSink;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;

/** Writes nothing: the stand-in cache holds no media. */
public final class CacheDataSink implements DataSink {
    private final Cache cache;
    private final long fragmentSize;

    public CacheDataSink(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
    }

    /**
     * Open, write and close do nothing in this stub, so no bytes ever reach the cache, unlike the
     * library sink, which writes them into cache files.
     */
    @Override public void open(DataSpec dataSpec) {}
    @Override public void write(byte[] buffer, int offset, int length) {}
    @Override public void close() {}
}
