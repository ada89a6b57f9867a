// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import com.bitmovin.android.exoplayer2.C;

public class CompositeSequenceableLoader implements SequenceableLoader {
    protected final SequenceableLoader[] loaders;

    public CompositeSequenceableLoader(SequenceableLoader[] loaders) {
        this.loaders = loaders;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long loaderBufferedPositionUs = loader.getBufferedPositionUs();
            if (loaderBufferedPositionUs != C.TIME_END_OF_SOURCE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
            }
        }
        return bufferedPositionUs == Long.MAX_VALUE ? C.TIME_END_OF_SOURCE : bufferedPositionUs;
    }

    @Override
    public long getBufferStartPositionUs() {
        long startPositionUs = C.TIME_UNSET;
        for (SequenceableLoader loader : loaders) {
            long loaderStartUs = loader.getBufferStartPositionUs();
            if (loaderStartUs != C.TIME_UNSET) {
                startPositionUs = startPositionUs == C.TIME_UNSET ? loaderStartUs : Math.max(startPositionUs, loaderStartUs);
            }
        }
        return startPositionUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
            if (loaderNextLoadPositionUs != C.TIME_END_OF_SOURCE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
            }
        }
        return nextLoadPositionUs == Long.MAX_VALUE ? C.TIME_END_OF_SOURCE : nextLoadPositionUs;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        for (SequenceableLoader loader : loaders) {
            loader.reevaluateBuffer(positionUs);
        }
    }

    /**
     * Each loader gets exactly one continueLoading call here, unlike ExoPlayer, which keeps
     * looping while progress is made and only calls loaders whose next load position is the lowest
     * or at or behind positionUs.
     */
    @Override
    public boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        for (SequenceableLoader loader : loaders) {
            madeProgress |= loader.continueLoading(positionUs);
        }
        return madeProgress;
    }

    @Override
    public boolean isLoading() {
        for (SequenceableLoader loader : loaders) {
            if (loader.isLoading()) return true;
        }
        return false;
    }
}
