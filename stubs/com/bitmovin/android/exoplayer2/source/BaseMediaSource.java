// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import android.os.Handler;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.util.ArrayList;

public abstract class BaseMediaSource implements MediaSource {
    private final ArrayList<MediaSourceCaller> mediaSourceCallers = new ArrayList<>(1);
    private final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    private Timeline timeline;

    protected abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    protected abstract void releaseSourceInternal();

    protected void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        for (MediaSourceCaller caller : new ArrayList<>(mediaSourceCallers)) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(MediaPeriodId mediaPeriodId) {
        return eventDispatcher.withParameters(0, mediaPeriodId, 0);
    }

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(MediaPeriodId mediaPeriodId,
            long mediaTimeOffsetMs) {
        return eventDispatcher.withParameters(0, mediaPeriodId, mediaTimeOffsetMs);
    }

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(int windowIndex,
            MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
        return eventDispatcher.withParameters(windowIndex, mediaPeriodId, mediaTimeOffsetMs);
    }

    protected final boolean isEnabled() { return !mediaSourceCallers.isEmpty(); }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        eventDispatcher.removeEventListener(eventListener);
    }

    /**
     * No Looper check is made here, unlike ExoPlayer, whose prepareSource asserts that each call
     * comes on the same Looper as the first one.
     */
    @Override
    public final void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener) {
        mediaSourceCallers.add(caller);
        if (mediaSourceCallers.size() == 1) {
            prepareSourceInternal(mediaTransferListener);
        } else if (timeline != null) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    /**
     * This stub gives every source an empty default that never throws; ExoPlayer's BaseMediaSource
     * leaves this method to each subclass.
     */
    @Override
    public void maybeThrowSourceInfoRefreshError() throws java.io.IOException {}

    @Override
    public final void releaseSource(MediaSourceCaller caller) {
        mediaSourceCallers.remove(caller);
        if (mediaSourceCallers.isEmpty()) {
            timeline = null;
            releaseSourceInternal();
        }
    }
}
