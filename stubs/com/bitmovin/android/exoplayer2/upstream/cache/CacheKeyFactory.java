// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream.cache;

import com.bitmovin.android.exoplayer2.upstream.DataSpec;

public interface CacheKeyFactory {
    String buildCacheKey(DataSpec dataSpec);
}
