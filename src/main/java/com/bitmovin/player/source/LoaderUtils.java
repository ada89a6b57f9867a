package com.bitmovin.player.source;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.source.SequenceableLoader;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.bitmovin.android.exoplayer2.source.hls.HlsSampleStreamWrapper;

import java.util.List;

public final class LoaderUtils {
    /**
     * Returns the latest buffer start among the loaders that report one, or C.TIME_UNSET if none
     * is later than fromPositionUs.
     */
    public static final long getMaxBufferStartPositionUs(List<? extends SequenceableLoader> loaders, long fromPositionUs) {
        return computeMaxBufferStartPositionUs(loaders, fromPositionUs);
    }

    /**
     * Returns the earliest buffered position among the loaders that report one, or Long.MIN_VALUE
     * if none is earlier than fromPositionUs.
     */
    public static final long getMinBufferedPositionUs(List<? extends SequenceableLoader> loaders, long fromPositionUs) {
        return computeMinBufferedPositionUs(loaders, fromPositionUs);
    }

    private static final long computeMaxBufferStartPositionUs(List<? extends SequenceableLoader> loaders, long fromPositionUs) {
        long maxFromPositionUs = fromPositionUs;
        for (SequenceableLoader sequenceableLoader : loaders) {
            long bufferStartPositionUs = sequenceableLoader.getBufferStartPositionUs();
            if (bufferStartPositionUs != C.TIME_UNSET) {
                maxFromPositionUs = Math.max(maxFromPositionUs, sequenceableLoader.getBufferStartPositionUs());
            }
        }
        // A result equal to fromPositionUs reads as "nothing found", so a loader whose start is
        // exactly fromPositionUs also yields TIME_UNSET.
        return maxFromPositionUs == fromPositionUs ? C.TIME_UNSET : maxFromPositionUs;
    }

    private static final long computeMinBufferedPositionUs(List<? extends SequenceableLoader> loaders, long fromPositionUs) {
        long minFromPositionUs = fromPositionUs;
        for (SequenceableLoader sequenceableLoader : loaders) {
            long bufferedPositionUs = sequenceableLoader.getBufferedPositionUs();
            // Long.MIN_VALUE marks a loader with no buffered position, so it is skipped rather
            // than taken as the minimum.
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minFromPositionUs = Math.min(minFromPositionUs, sequenceableLoader.getBufferedPositionUs());
            }
        }
        // As above, a minimum equal to fromPositionUs is treated as "none found", so Long.MIN_VALUE
        // comes back.
        return minFromPositionUs == fromPositionUs ? Long.MIN_VALUE : minFromPositionUs;
    }

    public static final int getPrimaryTrackType(SequenceableLoader loader) {
        return computePrimaryTrackType(loader);
    }

    private static final int computePrimaryTrackType(SequenceableLoader loader) {
        if (loader instanceof ChunkSampleStream) {
            return ((ChunkSampleStream) loader).getPrimaryTrackType();
        }
        if (loader instanceof HlsSampleStreamWrapper) {
            return ((HlsSampleStreamWrapper) loader).getPrimaryTrackType();
        }
        // -1 is returned for any loader type other than these two.
        return C.TRACK_TYPE_UNKNOWN;
    }
}
