package com.bitmovin.player.source;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.source.SequenceableLoader;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.bitmovin.android.exoplayer2.source.hls.HlsSampleStreamWrapper;

import java.util.List;

public final class LoaderUtils {
    /**
     * Returns the latest buffer start among the loaders that report one, or C.TIME_UNSET if none
     * is later than j.
     */
    public static final long getMaxBufferStartPositionUs(List<? extends SequenceableLoader> receiver, long j) {
        return computeMaxBufferStartPositionUs(receiver, j);
    }

    /**
     * Returns the earliest buffered position among the loaders that report one, or Long.MIN_VALUE
     * if none is earlier than j.
     */
    public static final long getMinBufferedPositionUs(List<? extends SequenceableLoader> receiver, long j) {
        return computeMinBufferedPositionUs(receiver, j);
    }

    private static final long computeMaxBufferStartPositionUs(List<? extends SequenceableLoader> receiver, long j) {
        long maxFromPositionUs = j;
        for (SequenceableLoader sequenceableLoader : receiver) {
            long bufferStartPositionUs = sequenceableLoader.getBufferStartPositionUs();
            if (bufferStartPositionUs != C.TIME_UNSET) {
                maxFromPositionUs = Math.max(maxFromPositionUs, sequenceableLoader.getBufferStartPositionUs());
            }
        }
        // A result equal to j reads as "nothing found", so a loader whose start is exactly j also
        // yields TIME_UNSET.
        return maxFromPositionUs == j ? C.TIME_UNSET : maxFromPositionUs;
    }

    private static final long computeMinBufferedPositionUs(List<? extends SequenceableLoader> receiver, long j) {
        long minFromPositionUs = j;
        for (SequenceableLoader sequenceableLoader : receiver) {
            long bufferedPositionUs = sequenceableLoader.getBufferedPositionUs();
            // Long.MIN_VALUE marks a loader with no buffered position, so it is skipped rather
            // than taken as the minimum.
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minFromPositionUs = Math.min(minFromPositionUs, sequenceableLoader.getBufferedPositionUs());
            }
        }
        // As above, a minimum equal to j is treated as "none found", so Long.MIN_VALUE comes back.
        return minFromPositionUs == j ? Long.MIN_VALUE : minFromPositionUs;
    }

    public static final int getPrimaryTrackType(SequenceableLoader receiver) {
        return computePrimaryTrackType(receiver);
    }

    private static final int computePrimaryTrackType(SequenceableLoader receiver) {
        if (receiver instanceof ChunkSampleStream) {
            return ((ChunkSampleStream) receiver).getPrimaryTrackType();
        }
        if (receiver instanceof HlsSampleStreamWrapper) {
            return ((HlsSampleStreamWrapper) receiver).getPrimaryTrackType();
        }
        // -1 is returned for any loader type other than these two.
        return -1;
    }
}
