// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream.cache;

import java.util.Set;

public interface Cache {
    long UID_UNSET = -1;

    void release();

    Set<String> getKeys();

    long getCacheSpace();

    long getCachedLength(String key, long position, long length);

    boolean isCached(String key, long position, long length);
}
