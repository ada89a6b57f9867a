// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.chunk;

import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import java.util.NoSuchElementException;

public interface MediaChunkIterator {
    MediaChunkIterator EMPTY = new MediaChunkIterator() {
        @Override public boolean isEnded() { return true; }
        @Override public boolean next() { return false; }
        @Override public DataSpec getDataSpec() { throw new NoSuchElementException(); }
        @Override public long getChunkStartTimeUs() { throw new NoSuchElementException(); }
        @Override public long getChunkEndTimeUs() { throw new NoSuchElementException(); }
    };

    boolean isEnded();

    boolean next();

    DataSpec getDataSpec();

    long getChunkStartTimeUs();

    long getChunkEndTimeUs();
}
