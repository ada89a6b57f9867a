// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.SeekParameters;
import com.bitmovin.android.exoplayer2.extractor.TrackOutput;
import com.bitmovin.android.exoplayer2.source.chunk.Chunk;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkExtractorWrapper;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkHolder;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunk;
import com.bitmovin.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.source.dash.manifest.Representation;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Keeps a holder per selected representation; the stand-in engine produces no chunks. */
public class DefaultDashChunkSource implements DashChunkSource {

    public static final class Factory implements DashChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;
        private final int maxSegmentsPerLoad;

        public Factory(DataSource.Factory dataSourceFactory) {
            this(dataSourceFactory, 1);
        }

        public Factory(DataSource.Factory dataSourceFactory, int maxSegmentsPerLoad) {
            this.dataSourceFactory = dataSourceFactory;
            this.maxSegmentsPerLoad = maxSegmentsPerLoad;
        }

        @Override
        public DashChunkSource createDashChunkSource(LoaderErrorThrower manifestLoaderErrorThrower,
                DashManifest manifest, int periodIndex, int[] adaptationSetIndices, TrackSelection trackSelection,
                int trackType, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack,
                List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgHandler,
                TransferListener transferListener) {
            DataSource dataSource = dataSourceFactory.createDataSource();
            if (transferListener != null) {
                dataSource.addTransferListener(transferListener);
            }
            return new DefaultDashChunkSource(manifestLoaderErrorThrower, manifest, periodIndex, adaptationSetIndices,
                    trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs, maxSegmentsPerLoad,
                    enableEventMessageTrack, closedCaptionFormats, playerEmsgHandler);
        }
    }

    public static class RepresentationHolder {
        public final ChunkExtractorWrapper extractorWrapper;
        public final Representation representation;
        public final DashSegmentIndex segmentIndex;
        protected final long periodDurationUs;
        protected final long segmentNumShift;

        protected RepresentationHolder(long periodDurationUs, int trackType, Representation representation,
                boolean enableEventMessageTrack, List<Format> closedCaptionFormats, TrackOutput playerEmsgTrackOutput) {
            // Unlike the library, which builds a chunk extractor here from the track type, the
            // event-message flag, the caption formats and the event-message output, this stub
            // ignores those four arguments and leaves extractorWrapper null.
            this(periodDurationUs, representation, null, 0, representation.getIndex());
        }

        protected RepresentationHolder(long periodDurationUs, Representation representation,
                ChunkExtractorWrapper extractorWrapper, long segmentNumShift, DashSegmentIndex segmentIndex) {
            this.periodDurationUs = periodDurationUs;
            this.representation = representation;
            this.extractorWrapper = extractorWrapper;
            this.segmentNumShift = segmentNumShift;
            this.segmentIndex = segmentIndex;
        }

        public long getFirstSegmentNum() {
            // A missing segment index gives 0 here, and 0 segments below, where the library reads
            // the index directly and would throw.
            return segmentIndex == null ? 0 : segmentIndex.getFirstSegmentNum() + segmentNumShift;
        }

        public int getSegmentCount() {
            return segmentIndex == null ? 0 : segmentIndex.getSegmentCount(periodDurationUs);
        }

        public long getSegmentStartTimeUs(long segmentNum) {
            return segmentIndex.getTimeUs(segmentNum - segmentNumShift);
        }

        public long getSegmentNum(long positionUs) {
            return segmentIndex.getSegmentNum(positionUs, periodDurationUs) + segmentNumShift;
        }
    }

    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final int[] adaptationSetIndices;
    protected final int trackType;
    protected final DataSource dataSource;
    protected final long elapsedRealtimeOffsetMs;
    protected final int maxSegmentsPerLoad;
    protected RepresentationHolder[] representationHolders;
    protected TrackSelection trackSelection;
    protected DashManifest manifest;
    protected int periodIndex;

    public DefaultDashChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, DashManifest manifest,
            int periodIndex, int[] adaptationSetIndices, TrackSelection trackSelection, int trackType,
            DataSource dataSource, long elapsedRealtimeOffsetMs, int maxSegmentsPerLoad,
            boolean enableEventMessageTrack, List<Format> closedCaptionFormats,
            PlayerEmsgHandler.PlayerTrackEmsgHandler playerTrackEmsgHandler) {
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.manifest = manifest;
        this.adaptationSetIndices = adaptationSetIndices;
        this.trackSelection = trackSelection;
        this.trackType = trackType;
        this.dataSource = dataSource;
        this.periodIndex = periodIndex;
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
        this.maxSegmentsPerLoad = maxSegmentsPerLoad;
        long periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
        List<Representation> representations = getRepresentations();
        representationHolders = new RepresentationHolder[trackSelection.length()];
        for (int i = 0; i < representationHolders.length; i++) {
            Representation representation = representations.get(trackSelection.getIndexInTrackGroup(i));
            representationHolders[i] = new RepresentationHolder(periodDurationUs, trackType, representation,
                    enableEventMessageTrack, closedCaptionFormats, playerTrackEmsgHandler);
        }
    }

    protected List<Representation> getRepresentations() {
        List<AdaptationSet> adaptationSets = manifest.getPeriod(periodIndex).adaptationSets;
        ArrayList<Representation> representations = new ArrayList<>();
        for (int adaptationSetIndex : adaptationSetIndices) {
            representations.addAll(adaptationSets.get(adaptationSetIndex).representations);
        }
        return representations;
    }

    @Override
    public void updateManifest(DashManifest newManifest, int newPeriodIndex) {
        // Only the manifest and period index are stored; the library also rebuilds each holder
        // from the new period's representations, so here the holders keep the old ones.
        manifest = newManifest;
        periodIndex = newPeriodIndex;
    }

    @Override
    public void updateTrackSelection(TrackSelection trackSelection) { this.trackSelection = trackSelection; }

    /**
     * The position comes back unchanged, whereas the library moves it to a segment start as the
     * SeekParameters allow.
     */
    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) { return positionUs; }

    @Override public void maybeThrowError() throws IOException { manifestLoaderErrorThrower.maybeThrowError(); }

    @Override
    public int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) { return queue.size(); }

    @Override
    public void getNextChunk(long playbackPositionUs, long loadPositionUs, List<? extends MediaChunk> queue,
            ChunkHolder out) {
        // No chunk is ever set: a static manifest reports end of stream at once, while a dynamic
        // one leaves neither a chunk nor the end flag.
        out.endOfStream = !manifest.dynamic;
    }

    @Override public void onChunkLoadCompleted(Chunk chunk) {}

    @Override
    public boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e, long blacklistDurationMs) {
        // The library first tries an event-message manifest refresh and treats a 404 on a static
        // manifest's last segment as end of stream; this stub only blacklists.
        return cancelable && blacklistDurationMs != C.TIME_UNSET
                && trackSelection.blacklist(trackSelection.indexOf(chunk.trackFormat), blacklistDurationMs);
    }
}
