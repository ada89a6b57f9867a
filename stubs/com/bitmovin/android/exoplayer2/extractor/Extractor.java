// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.extractor;

public interface Extractor {
    void seek(long position, long timeUs);

    void release();
}
