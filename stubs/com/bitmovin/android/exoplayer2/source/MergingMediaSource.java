// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;

/** Plays its sources side by side: the window is that of the first source, the tracks those of all. */
public final class MergingMediaSource extends BaseMediaSource {
    private final MediaSource[] mediaSources;
    private final Timeline[] timelines;
    private final MediaSourceCaller[] callers;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
        this.timelines = new Timeline[mediaSources.length];
        this.callers = new MediaSourceCaller[mediaSources.length];
    }

    @Override public Object getTag() { return mediaSources.length > 0 ? mediaSources[0].getTag() : null; }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        for (int i = 0; i < mediaSources.length; i++) {
            final int index = i;
            callers[i] = (source, timeline) -> onChildSourceInfoRefreshed(index, timeline);
            mediaSources[i].prepareSource(callers[i], mediaTransferListener);
        }
    }

    private void onChildSourceInfoRefreshed(int index, Timeline timeline) {
        timelines[index] = timeline;
        for (Timeline t : timelines) {
            if (t == null) return;
        }
        refreshSourceInfo(timelines[0]);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        for (MediaSource mediaSource : mediaSources) {
            mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        MediaPeriod[] periods = new MediaPeriod[mediaSources.length];
        // This stub does not compare the child timelines, and it clamps the index into each
        // child's period range. ExoPlayer reports differing period counts as an
        // IllegalMergeException from maybeThrowSourceInfoRefreshError and uses the index
        // unclamped.
        int periodIndex = timelines[0].getIndexOfPeriod(id.periodUid);
        for (int i = 0; i < periods.length; i++) {
            MediaPeriodId childId = id.copyWithPeriodUid(timelines[i].getUidOfPeriod(
                    Math.min(Math.max(periodIndex, 0), timelines[i].getPeriodCount() - 1)));
            periods[i] = mediaSources[i].createPeriod(childId, allocator, startPositionUs);
        }
        return new MergingMediaPeriod(periods);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        MergingMediaPeriod mergingPeriod = (MergingMediaPeriod) mediaPeriod;
        for (int i = 0; i < mediaSources.length; i++) {
            mediaSources[i].releasePeriod(mergingPeriod.periods[i]);
        }
    }

    @Override
    protected void releaseSourceInternal() {
        for (int i = 0; i < mediaSources.length; i++) {
            if (callers[i] != null) {
                mediaSources[i].releaseSource(callers[i]);
            }
            timelines[i] = null;
            callers[i] = null;
        }
    }
}
