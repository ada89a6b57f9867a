// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream.cache;

import com.bitmovin.android.exoplayer2.upstream.DataSink;

public final class CacheDataSinkFactory implements DataSink.Factory {
    private final Cache cache;
    private final long fragmentSize;

    public CacheDataSinkFactory(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
    }

    @Override
    public DataSink createDataSink() {
        return new CacheDataSink(cache, fragmentSize);
    }
}
