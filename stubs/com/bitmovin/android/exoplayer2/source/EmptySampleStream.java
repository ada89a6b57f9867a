// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

public final class EmptySampleStream implements SampleStream {
    @Override public boolean isReady() { return true; }
    @Override public void maybeThrowError() {}
    @Override public int skipData(long positionUs) { return 0; }
}
