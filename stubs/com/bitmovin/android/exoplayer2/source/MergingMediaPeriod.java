// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.SeekParameters;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/** Prepares all its periods, offers their track groups together and routes each selection to its period. */
final class MergingMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    final MediaPeriod[] periods;
    private final IdentityHashMap<TrackGroup, MediaPeriod> periodByGroup = new IdentityHashMap<>();
    private Callback callback;
    private int pendingPreparations;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    /**
     * Here the loader wraps all child periods for good. ExoPlayer rebuilds its composite loader
     * after each selectTracks, from only the periods that were given a track.
     */
    private final CompositeSequenceableLoader loader;

    MergingMediaPeriod(MediaPeriod... periods) {
        this.periods = periods;
        this.loader = new CompositeSequenceableLoader(periods);
    }

    @Override
    public void prepare(Callback callback, long positionUs) {
        this.callback = callback;
        pendingPreparations = periods.length;
        for (MediaPeriod period : periods) {
            period.prepare(this, positionUs);
        }
    }

    @Override
    public void onPrepared(MediaPeriod preparedPeriod) {
        if (--pendingPreparations > 0) return;
        List<TrackGroup> groups = new ArrayList<>();
        for (MediaPeriod period : periods) {
            TrackGroupArray periodGroups = period.getTrackGroups();
            for (int j = 0; j < periodGroups.length; j++) {
                groups.add(periodGroups.get(j));
                periodByGroup.put(periodGroups.get(j), period);
            }
        }
        trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        callback.onPrepared(this);
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod ignored) {
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        for (MediaPeriod period : periods) period.maybeThrowPrepareError();
    }

    @Override public TrackGroupArray getTrackGroups() { return trackGroups; }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
            boolean[] streamResetFlags, long positionUs) {
        for (MediaPeriod period : periods) {
            TrackSelection[] childSelections = new TrackSelection[selections.length];
            SampleStream[] childStreams = new SampleStream[selections.length];
            boolean[] childMayRetain = new boolean[selections.length];
            boolean[] childReset = new boolean[selections.length];
            for (int i = 0; i < selections.length; i++) {
                if (selections[i] != null && periodByGroup.get(selections[i].getTrackGroup()) == period) {
                    childSelections[i] = selections[i];
                    childStreams[i] = streams[i];
                    childMayRetain[i] = mayRetainStreamFlags[i];
                }
            }
            period.selectTracks(childSelections, childMayRetain, childStreams, childReset, positionUs);
            for (int i = 0; i < selections.length; i++) {
                if (childSelections[i] != null) {
                    streams[i] = childStreams[i];
                    streamResetFlags[i] = childReset[i];
                }
            }
        }
        for (int i = 0; i < selections.length; i++) {
            if (selections[i] == null) streams[i] = null;
        }
        // This stub returns positionUs as given and ignores what each child's selectTracks
        // returns. ExoPlayer passes the first period's returned position on to the rest and
        // returns that position.
        return positionUs;
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        for (MediaPeriod period : periods) period.discardBuffer(positionUs, toKeyframe);
    }

    /**
     * This stub always returns C.TIME_UNSET. ExoPlayer reports the first enabled period's
     * discontinuity and seeks the other enabled periods to it.
     */
    @Override public long readDiscontinuity() { return C.TIME_UNSET; }

    @Override
    public long seekToUs(long positionUs) {
        for (MediaPeriod period : periods) period.seekToUs(positionUs);
        return positionUs;
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return periods.length > 0 ? periods[0].getAdjustedSeekPositionUs(positionUs, seekParameters) : positionUs;
    }

    @Override public long getBufferedPositionUs() { return loader.getBufferedPositionUs(); }
    @Override public long getBufferStartPositionUs() { return loader.getBufferStartPositionUs(); }
    @Override public long getNextLoadPositionUs() { return loader.getNextLoadPositionUs(); }
    @Override public boolean continueLoading(long positionUs) { return loader.continueLoading(positionUs); }
    @Override public boolean isLoading() { return loader.isLoading(); }
    @Override public void reevaluateBuffer(long positionUs) { loader.reevaluateBuffer(positionUs); }
}
