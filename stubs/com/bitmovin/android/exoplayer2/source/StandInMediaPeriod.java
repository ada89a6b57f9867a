// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.SeekParameters;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.util.MimeTypes;

/**
 * Common behaviour of the stand-in periods: preparing publishes the track groups the period was given,
 * selecting tracks reports the selected formats downstream; no media is loaded.
 */
public abstract class StandInMediaPeriod implements MediaPeriod {
    protected TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    protected final MediaSourceEventListener.EventDispatcher eventDispatcher;
    protected long lastPositionUs;

    protected StandInMediaPeriod(MediaSourceEventListener.EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.mediaPeriodCreated();
        }
    }

    /** The track groups this period offers once prepared. */
    protected abstract TrackGroupArray buildTrackGroups();

    protected SampleStream createSampleStream(int selectionIndex, TrackSelection selection, long positionUs) {
        return new EmptySampleStream();
    }

    protected void onSampleStreamsChanged(SampleStream[] streams) {}

    @Override
    public void prepare(Callback callback, long positionUs) {
        lastPositionUs = positionUs;
        trackGroups = buildTrackGroups();
        callback.onPrepared(this);
    }

    @Override public void maybeThrowPrepareError() {}

    @Override public TrackGroupArray getTrackGroups() { return trackGroups; }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
            boolean[] streamResetFlags, long positionUs) {
        lastPositionUs = positionUs;
        for (int i = 0; i < selections.length; i++) {
            if (selections[i] == null || !mayRetainStreamFlags[i]) {
                streams[i] = null;
            }
            if (selections[i] != null && streams[i] == null) {
                streams[i] = createSampleStream(i, selections[i], positionUs);
                streamResetFlags[i] = true;
                Format format = selections[i].getSelectedFormat();
                if (eventDispatcher != null && format != null) {
                    eventDispatcher.downstreamFormatChanged(trackTypeOf(format), format,
                            selections[i].getSelectionReason(), selections[i].getSelectionData(), positionUs);
                }
            }
        }
        onSampleStreamsChanged(streams);
        return positionUs;
    }

    public static int trackTypeOf(Format format) {
        int type = MimeTypes.getTrackType(format.sampleMimeType);
        if (type == C.TRACK_TYPE_UNKNOWN) {
            type = MimeTypes.getTrackType(format.containerMimeType);
        }
        if (type == C.TRACK_TYPE_UNKNOWN && format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            type = C.TRACK_TYPE_VIDEO;
        }
        return type;
    }

    @Override public void discardBuffer(long positionUs, boolean toKeyframe) {}
    @Override public long readDiscontinuity() { return C.TIME_UNSET; }

    @Override
    public long seekToUs(long positionUs) {
        lastPositionUs = positionUs;
        return positionUs;
    }

    @Override public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) { return positionUs; }
    @Override public long getBufferedPositionUs() { return lastPositionUs; }
    @Override public long getBufferStartPositionUs() { return lastPositionUs; }
    @Override public long getNextLoadPositionUs() { return C.TIME_END_OF_SOURCE; }
    @Override public boolean continueLoading(long positionUs) { return false; }
    @Override public boolean isLoading() { return false; }
    @Override public void reevaluateBuffer(long positionUs) {}

    public void release() {
        if (eventDispatcher != null) {
            eventDispatcher.mediaPeriodReleased();
        }
    }
}
