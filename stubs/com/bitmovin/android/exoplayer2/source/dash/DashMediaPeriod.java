// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.SampleStream;
import com.bitmovin.android.exoplayer2.source.SequenceableLoader;
import com.bitmovin.android.exoplayer2.source.StandInMediaPeriod;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.bitmovin.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/** A DASH period: one track group per adaptation set of its manifest period, one chunk stream per selection. */
public class DashMediaPeriod extends StandInMediaPeriod
        implements SequenceableLoader.Callback<ChunkSampleStream<DashChunkSource>> {

    protected static final class TrackGroupInfo {
        public static final int CATEGORY_PRIMARY = 0;
        public static final int CATEGORY_EMBEDDED = 1;
        public static final int CATEGORY_MANIFEST_EVENTS = 2;

        public final int[] adaptationSetIndices;
        public final int trackType;
        public final int trackGroupCategory;
        public final int eventStreamGroupIndex;
        public final int primaryTrackGroupIndex;
        public final int embeddedEventMessageTrackGroupIndex;
        public final int embeddedCea608TrackGroupIndex;

        public TrackGroupInfo(int trackType, int trackGroupCategory, int[] adaptationSetIndices,
                int primaryTrackGroupIndex, int embeddedEventMessageTrackGroupIndex,
                int embeddedCea608TrackGroupIndex, int eventStreamGroupIndex) {
            this.trackType = trackType;
            this.adaptationSetIndices = adaptationSetIndices;
            this.trackGroupCategory = trackGroupCategory;
            this.primaryTrackGroupIndex = primaryTrackGroupIndex;
            this.embeddedEventMessageTrackGroupIndex = embeddedEventMessageTrackGroupIndex;
            this.embeddedCea608TrackGroupIndex = embeddedCea608TrackGroupIndex;
            this.eventStreamGroupIndex = eventStreamGroupIndex;
        }
    }

    public final int id;
    protected final DashChunkSource.Factory chunkSourceFactory;
    protected final TransferListener transferListener;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final long elapsedRealtimeOffsetMs;
    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final Allocator allocator;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final PlayerEmsgHandler playerEmsgHandler;
    protected final IdentityHashMap<ChunkSampleStream<DashChunkSource>, PlayerEmsgHandler.PlayerTrackEmsgHandler>
            trackEmsgHandlerBySampleStream = new IdentityHashMap<>();
    protected DashManifest manifest;
    protected int periodIndex;
    protected TrackGroupInfo[] trackGroupInfos = new TrackGroupInfo[0];
    protected SequenceableLoader compositeSequenceableLoader;
    private Callback callback;

    public DashMediaPeriod(int id, DashManifest manifest, int periodIndex, DashChunkSource.Factory chunkSourceFactory,
            TransferListener transferListener, DrmSessionManager<?> drmSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher,
            long elapsedRealtimeOffsetMs, LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
            PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback) {
        super(eventDispatcher);
        this.id = id;
        this.manifest = manifest;
        this.periodIndex = periodIndex;
        this.chunkSourceFactory = chunkSourceFactory;
        this.transferListener = transferListener;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.allocator = allocator;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.playerEmsgHandler = new PlayerEmsgHandler(manifest, playerEmsgCallback, allocator);
        this.compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader();
    }

    /**
     * Only this period and its emsg handler get the new manifest. The library also passes it to
     * each stream's chunk source and then asks its callback to continue loading.
     */
    public void updateManifest(DashManifest manifest, int periodIndex) {
        this.manifest = manifest;
        this.periodIndex = periodIndex;
        playerEmsgHandler.updateManifest(manifest);
    }

    @Override
    public void prepare(Callback callback, long positionUs) {
        this.callback = callback;
        super.prepare(callback, positionUs);
    }

    /**
     * This stub builds one primary group per adaptation set. It does not merge switchable sets or
     * add embedded event-message, CEA-608 or manifest event-stream groups, as the library does.
     */
    @Override
    protected TrackGroupArray buildTrackGroups() {
        List<AdaptationSet> adaptationSets = manifest.getPeriod(periodIndex).adaptationSets;
        TrackGroup[] groups = new TrackGroup[adaptationSets.size()];
        trackGroupInfos = new TrackGroupInfo[adaptationSets.size()];
        for (int i = 0; i < groups.length; i++) {
            AdaptationSet adaptationSet = adaptationSets.get(i);
            Format[] formats = new Format[adaptationSet.representations.size()];
            for (int j = 0; j < formats.length; j++) {
                formats[j] = adaptationSet.representations.get(j).format;
            }
            groups[i] = new TrackGroup(formats);
            trackGroupInfos[i] = new TrackGroupInfo(adaptationSet.type, TrackGroupInfo.CATEGORY_PRIMARY,
                    new int[] {i}, i, C.INDEX_UNSET, C.INDEX_UNSET, C.INDEX_UNSET);
        }
        return new TrackGroupArray(groups);
    }

    @Override
    protected SampleStream createSampleStream(int selectionIndex, TrackSelection selection, long positionUs) {
        int groupIndex = trackGroups.indexOf(selection.getTrackGroup());
        return buildSampleStream(trackGroupInfos[groupIndex], selection, positionUs);
    }

    @Override
    protected void onSampleStreamsChanged(SampleStream[] streams) {
        List<SequenceableLoader> loaders = new ArrayList<>();
        for (SampleStream stream : streams) {
            if (stream instanceof ChunkSampleStream) {
                loaders.add((ChunkSampleStream<?>) stream);
            }
        }
        compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader(
                loaders.toArray(new SequenceableLoader[0]));
    }

    /**
     * Event-message tracks are always off here. The chunk source gets false, an empty caption list
     * and a null track emsg handler, and the stream gets no embedded tracks, while the library
     * enables these from its track group info.
     */
    protected ChunkSampleStream<DashChunkSource> buildSampleStream(TrackGroupInfo trackGroupInfo,
            TrackSelection selection, long positionUs) {
        PlayerEmsgHandler.PlayerTrackEmsgHandler trackPlayerEmsgHandler = null;
        DashChunkSource chunkSource = chunkSourceFactory.createDashChunkSource(manifestLoaderErrorThrower, manifest,
                periodIndex, trackGroupInfo.adaptationSetIndices, selection, trackGroupInfo.trackType,
                elapsedRealtimeOffsetMs, false, new ArrayList<Format>(), trackPlayerEmsgHandler, transferListener);
        ChunkSampleStream<DashChunkSource> stream = new ChunkSampleStream<>(trackGroupInfo.trackType, new int[0],
                new Format[0], chunkSource, this, allocator, positionUs, drmSessionManager, loadErrorHandlingPolicy,
                eventDispatcher);
        synchronized (this) {
            trackEmsgHandlerBySampleStream.put(stream, trackPlayerEmsgHandler);
        }
        return stream;
    }

    @Override
    public void onContinueLoadingRequested(ChunkSampleStream<DashChunkSource> sampleStream) {
        if (callback != null) {
            callback.onContinueLoadingRequested(this);
        }
    }

    @Override public long getBufferedPositionUs() { return compositeSequenceableLoader.getBufferedPositionUs(); }
    @Override public long getBufferStartPositionUs() { return compositeSequenceableLoader.getBufferStartPositionUs(); }
    @Override public long getNextLoadPositionUs() { return compositeSequenceableLoader.getNextLoadPositionUs(); }
    @Override public boolean continueLoading(long positionUs) { return compositeSequenceableLoader.continueLoading(positionUs); }
    @Override public boolean isLoading() { return compositeSequenceableLoader.isLoading(); }
    @Override public void reevaluateBuffer(long positionUs) { compositeSequenceableLoader.reevaluateBuffer(positionUs); }

    @Override
    public void release() {
        playerEmsgHandler.release();
        for (ChunkSampleStream<DashChunkSource> stream : trackEmsgHandlerBySampleStream.keySet()) {
            stream.release();
        }
        super.release();
    }
}
