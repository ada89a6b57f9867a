// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

/** Allocates nothing: the stand-in engine loads no samples. */
public final class DefaultAllocator implements Allocator {
    private final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }

    public synchronized void reset() {}

    @Override public synchronized void trim() {}
    /**
     * This is always 0 here, while ExoPlayer reports the allocations it holds times the allocation
     * size.
     */
    @Override public synchronized int getTotalBytesAllocated() { return 0; }
    @Override public int getIndividualAllocationLength() { return individualAllocationSize; }
}
