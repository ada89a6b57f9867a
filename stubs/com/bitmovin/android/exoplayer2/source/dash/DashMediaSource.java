// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.SystemClock;
import android.util.SparseArray;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.BaseMediaSource;
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.MediaSourceFactory;
import com.bitmovin.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.bitmovin.android.exoplayer2.source.dash.manifest.Period;
import com.bitmovin.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower;
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A DASH source. A side-loaded manifest is published as it is; the stand-in engine does not fetch manifests,
 * so a source built from a URI publishes an empty static manifest (one period, no adaptation sets).
 */
public class DashMediaSource extends BaseMediaSource {
    public static final long DEFAULT_LIVE_PRESENTATION_DELAY_MS = 30000;
    public static final long DEFAULT_LIVE_PRESENTATION_DELAY_PREFER_MANIFEST_MS = -1;

    public static class Factory implements MediaSourceFactory {
        protected final DashChunkSource.Factory chunkSourceFactory;
        protected final DataSource.Factory manifestDataSourceFactory;
        protected DrmSessionManager<?> drmSessionManager;
        protected ParsingLoadable.Parser<? extends DashManifest> manifestParser;
        protected List<StreamKey> streamKeys;
        protected CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        protected long livePresentationDelayMs;
        protected boolean livePresentationDelayOverridesManifest;
        protected boolean isCreateCalled;
        protected Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this(new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory);
        }

        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
            this.drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
            this.loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            this.livePresentationDelayMs = DEFAULT_LIVE_PRESENTATION_DELAY_MS;
            this.compositeSequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
        }

        /**
         * Setters here still act after a source has been built; the library's factory throws
         * IllegalStateException from them once isCreateCalled is set.
         */
        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public Factory setLivePresentationDelayMs(long livePresentationDelayMs, boolean overridesManifest) {
            this.livePresentationDelayMs = livePresentationDelayMs;
            this.livePresentationDelayOverridesManifest = overridesManifest;
            return this;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends DashManifest> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager<?> drmSessionManager) {
            this.drmSessionManager = drmSessionManager != null ? drmSessionManager
                    : DrmSessionManager.getDummyDrmSessionManager();
            return this;
        }

        @Override
        public Factory setStreamKeys(List<StreamKey> streamKeys) {
            this.streamKeys = streamKeys;
            return this;
        }

        /**
         * This stub does not check that the manifest is static, while the library throws
         * IllegalArgumentException for a dynamic side-loaded manifest.
         */
        public DashMediaSource createMediaSource(DashManifest manifest) {
            isCreateCalled = true;
            if (streamKeys != null && !streamKeys.isEmpty()) {
                manifest = manifest.copy(streamKeys);
            }
            return new DashMediaSource(manifest, null, null, null, chunkSourceFactory,
                    compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy,
                    livePresentationDelayMs, livePresentationDelayOverridesManifest, tag);
        }

        @Override
        public DashMediaSource createMediaSource(Uri manifestUri) {
            isCreateCalled = true;
            if (manifestParser == null) {
                manifestParser = new DashManifestParser();
            }
            return new DashMediaSource(null, manifestUri, manifestDataSourceFactory, manifestParser,
                    chunkSourceFactory, compositeSequenceableLoaderFactory, drmSessionManager,
                    loadErrorHandlingPolicy, livePresentationDelayMs, livePresentationDelayOverridesManifest, tag);
        }

        @Override
        public int[] getSupportedTypes() { return new int[] {0}; }
    }

    /** The DASH timeline: one window over the manifest's periods. */
    public static class DashTimeline extends Timeline {
        public final long presentationStartTimeMs;
        public final long windowStartTimeMs;
        public final int firstPeriodId;
        public final long offsetInFirstPeriodUs;
        public final long windowDurationUs;
        public final long windowDefaultStartPositionUs;
        public final DashManifest manifest;
        public final Object windowTag;

        public DashTimeline(long presentationStartTimeMs, long windowStartTimeMs, int firstPeriodId,
                long offsetInFirstPeriodUs, long windowDurationUs, long windowDefaultStartPositionUs,
                DashManifest manifest, Object windowTag) {
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.firstPeriodId = firstPeriodId;
            this.offsetInFirstPeriodUs = offsetInFirstPeriodUs;
            this.windowDurationUs = windowDurationUs;
            this.windowDefaultStartPositionUs = windowDefaultStartPositionUs;
            this.manifest = manifest;
            this.windowTag = windowTag;
        }

        @Override public int getWindowCount() { return 1; }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            long windowDefaultStartPositionUs = getAdjustedWindowDefaultStartPositionUs(defaultPositionProjectionUs);
            return window.set(windowTag, manifest, presentationStartTimeMs, windowStartTimeMs, true,
                    manifest.dynamic && manifest.minUpdatePeriodMs != C.TIME_UNSET && manifest.durationMs == C.TIME_UNSET,
                    windowDefaultStartPositionUs, windowDurationUs, 0, getPeriodCount() - 1, offsetInFirstPeriodUs);
        }

        @Override public int getPeriodCount() { return manifest.getPeriodCount(); }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIdentifiers) {
            Object id = setIdentifiers ? manifest.getPeriod(periodIndex).id : null;
            Object uid = setIdentifiers ? (firstPeriodId + periodIndex) : null;
            return period.set(id, uid, 0, manifest.getPeriodDurationUs(periodIndex),
                    C.msToUs(manifest.getPeriod(periodIndex).startMs - manifest.getPeriod(0).startMs)
                            - offsetInFirstPeriodUs);
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            if (!(uid instanceof Integer)) return C.INDEX_UNSET;
            int periodIndex = (Integer) uid - firstPeriodId;
            return periodIndex < 0 || periodIndex >= getPeriodCount() ? C.INDEX_UNSET : periodIndex;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) { return firstPeriodId + periodIndex; }

        /**
         * The library shifts the start only for a moving live window (dynamic, with a minimum
         * update period and no duration) and then snaps it to a segment start. This stub tests
         * only manifest.dynamic and does no snapping. For example, with a dynamic manifest, a
         * default start of 0, a projection of 5,000,000 and a window of 4,000,000, the result is
         * TIME_UNSET.
         */
        protected long getAdjustedWindowDefaultStartPositionUs(long defaultPositionProjectionUs) {
            long windowDefaultStartPositionUs = this.windowDefaultStartPositionUs;
            if (!manifest.dynamic) {
                return windowDefaultStartPositionUs;
            }
            if (defaultPositionProjectionUs > 0) {
                windowDefaultStartPositionUs += defaultPositionProjectionUs;
                if (windowDefaultStartPositionUs > windowDurationUs) {
                    return C.TIME_UNSET;
                }
            }
            return windowDefaultStartPositionUs;
        }
    }

    /** Receives the result of a manifest load. */
    public class ManifestCallback implements Loader.Callback<ParsingLoadable<DashManifest>> {
        public ManifestCallback() {}

        @Override
        public void onLoadCompleted(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            onManifestLoadCompleted(loadable, elapsedRealtimeMs, loadDurationMs);
        }

        /**
         * This body is empty here, while the library reports the canceled load to its manifest
         * event dispatcher.
         */
        @Override
        public void onLoadCanceled(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs,
                boolean released) {}

        @Override
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs,
                long loadDurationMs, IOException error, int errorCount) {
            long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(C.DATA_TYPE_MANIFEST, loadDurationMs,
                    error, errorCount);
            return retryDelayMs == C.TIME_UNSET ? Loader.DONT_RETRY_FATAL : Loader.createRetryAction(false, retryDelayMs);
        }
    }

    protected int NOTIFY_MANIFEST_INTERVAL_MS = 5000;
    protected final Uri initialManifestUri;
    protected final DataSource.Factory manifestDataSourceFactory;
    protected final ParsingLoadable.Parser<? extends DashManifest> manifestParser;
    protected final DashChunkSource.Factory chunkSourceFactory;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final long livePresentationDelayMs;
    protected final boolean livePresentationDelayOverridesManifest;
    protected final boolean sideloadedManifest;
    protected final SparseArray<DashMediaPeriod> periodsById = new SparseArray<>();
    protected final PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback;
    protected final LoaderErrorThrower manifestLoadErrorThrower = new LoaderErrorThrower.Dummy();
    protected final Object tag;
    protected ManifestCallback manifestCallback;
    protected TransferListener mediaTransferListener;
    protected DashManifest manifest;
    protected Uri manifestUri;
    protected long elapsedRealtimeOffsetMs;
    protected int firstPeriodId;

    protected DashMediaSource(DashManifest manifest, Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            ParsingLoadable.Parser<? extends DashManifest> manifestParser, DashChunkSource.Factory chunkSourceFactory,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
            DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            long livePresentationDelayMs, boolean livePresentationDelayOverridesManifest, Object tag) {
        this.initialManifestUri = manifestUri;
        this.manifest = manifest;
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.manifestParser = manifestParser;
        this.chunkSourceFactory = chunkSourceFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.livePresentationDelayMs = livePresentationDelayMs;
        this.livePresentationDelayOverridesManifest = livePresentationDelayOverridesManifest;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.tag = tag;
        this.sideloadedManifest = manifest != null;
        this.manifestCallback = new ManifestCallback();
        // Both callbacks are empty, so a manifest refresh requested by emsg or an expired publish
        // time has no effect. The library reloads the manifest or records the expired time.
        this.playerEmsgCallback = new PlayerEmsgHandler.PlayerEmsgCallback() {
            @Override public void onDashManifestRefreshRequested() {}
            @Override public void onDashManifestPublishTimeExpired(long expiredManifestPublishTimeUs) {}
        };
    }

    @Override public Object getTag() { return tag; }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
        drmSessionManager.prepare();
        if (sideloadedManifest) {
            processManifest();
        } else {
            startLoadingManifest();
        }
    }

    /** The stand-in engine fetches no manifest: it publishes an empty static one in its place. */
    protected void startLoadingManifest() {
        List<Period> periods = new ArrayList<>();
        periods.add(new Period("0", 0, Collections.<AdaptationSet>emptyList()));
        DashManifest emptyManifest = new DashManifest(C.TIME_UNSET, C.TIME_UNSET, 0, false, C.TIME_UNSET,
                C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, null, null, manifestUri, periods);
        ParsingLoadable<DashManifest> loadable = new ParsingLoadable<DashManifest>(
                manifestDataSourceFactory != null ? manifestDataSourceFactory.createDataSource() : null,
                manifestUri != null ? manifestUri : Uri.EMPTY, C.DATA_TYPE_MANIFEST, manifestParser) {
            @Override public DashManifest getResult() { return emptyManifest; }
        };
        long now = SystemClock.elapsedRealtime();
        manifestCallback.onLoadCompleted(loadable, now, 0);
    }

    /**
     * Unlike the library, this stub dispatches no load event, checks no staleness and schedules no
     * refresh. firstPeriodId also never moves when leading periods drop out of a new manifest.
     */
    protected void onManifestLoadCompleted(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs,
            long loadDurationMs) {
        DashManifest newManifest = loadable.getResult();
        manifest = newManifest;
        if (manifest.utcTiming != null) {
            resolveUtcTimingElement(manifest.utcTiming);
        } else {
            processManifest();
        }
    }

    /**
     * The timing element is never resolved, so elapsedRealtimeOffsetMs keeps its previous value,
     * which is 0 after construction or release. The library derives the offset from the element's
     * scheme before processing.
     */
    protected void resolveUtcTimingElement(UtcTimingElement timingElement) {
        processManifest();
    }

    protected void onUtcTimestampResolved(long elapsedRealtimeOffsetMs) {
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
        processManifest();
    }

    /**
     * The window spans the manifest's whole duration with offset and default start at 0, and
     * livePresentationDelayMs and the time-shift buffer are ignored. For example, durationMs 12000
     * gives windowDurationUs 12,000,000, and availabilityStartTimeMs 1000 with a first period
     * startMs of 500 gives windowStartTimeMs 1500.
     */
    protected void processManifest() {
        for (int i = 0; i < periodsById.size(); i++) {
            int id = periodsById.keyAt(i);
            if (id >= firstPeriodId) {
                periodsById.valueAt(i).updateManifest(manifest, id - firstPeriodId);
            }
        }
        long windowDurationUs = manifest.durationMs == C.TIME_UNSET ? C.TIME_UNSET : C.msToUs(manifest.durationMs);
        long windowStartTimeMs = manifest.availabilityStartTimeMs == C.TIME_UNSET ? C.TIME_UNSET
                : manifest.availabilityStartTimeMs + manifest.getPeriod(0).startMs;
        refreshSourceInfo(new DashTimeline(manifest.availabilityStartTimeMs, windowStartTimeMs, firstPeriodId, 0,
                windowDurationUs, 0, manifest, tag));
    }

    @Override
    protected void refreshSourceInfo(Timeline timeline) {
        super.refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId periodId, Allocator allocator, long startPositionUs) {
        int periodIndex = (Integer) periodId.periodUid - firstPeriodId;
        MediaSourceEventListener.EventDispatcher periodEventDispatcher =
                createEventDispatcher(periodId, manifest.getPeriod(periodIndex).startMs);
        DashMediaPeriod mediaPeriod = new DashMediaPeriod(firstPeriodId + periodIndex, manifest, periodIndex,
                chunkSourceFactory, mediaTransferListener, drmSessionManager, loadErrorHandlingPolicy,
                periodEventDispatcher, elapsedRealtimeOffsetMs, manifestLoadErrorThrower, allocator,
                compositeSequenceableLoaderFactory, playerEmsgCallback);
        periodsById.put(mediaPeriod.id, mediaPeriod);
        return mediaPeriod;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        DashMediaPeriod dashMediaPeriod = (DashMediaPeriod) mediaPeriod;
        dashMediaPeriod.release();
        periodsById.remove(dashMediaPeriod.id);
    }

    @Override
    protected void releaseSourceInternal() {
        manifest = sideloadedManifest ? manifest : null;
        manifestUri = initialManifestUri;
        elapsedRealtimeOffsetMs = 0;
        firstPeriodId = 0;
        periodsById.clear();
        drmSessionManager.release();
    }
}
