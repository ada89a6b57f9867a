// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

public interface SequenceableLoader {
    interface Callback<T extends SequenceableLoader> {
        void onContinueLoadingRequested(T source);
    }

    long getBufferedPositionUs();

    /** The fork's addition: the earliest position still held in the buffer, or C.TIME_UNSET. */
    long getBufferStartPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
