// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.BaseMediaSource;
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.MediaSourceFactory;
import com.bitmovin.android.exoplayer2.source.SinglePeriodTimeline;
import com.bitmovin.android.exoplayer2.source.StandInMediaPeriod;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.util.List;

/**
 * A SmoothStreaming source. A side-loaded manifest is published with its stream elements as track groups; the
 * stand-in engine fetches no manifest, so a source built from a URI publishes a window of unknown duration.
 */
public class SsMediaSource extends BaseMediaSource {
    public static final long DEFAULT_LIVE_PRESENTATION_DELAY_MS = 30000;

    public static class Factory implements MediaSourceFactory {
        protected final SsChunkSource.Factory chunkSourceFactory;
        protected final DataSource.Factory manifestDataSourceFactory;
        /**
         * This stub never fetches or parses a manifest, so this parser and
         * manifestDataSourceFactory are never read, whereas ExoPlayer loads the manifest URI
         * through them.
         */
        protected ParsingLoadable.Parser<? extends SsManifest> manifestParser;
        protected List<StreamKey> streamKeys;
        protected CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        protected DrmSessionManager<?> drmSessionManager;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        protected long livePresentationDelayMs;
        /**
         * Set by createMediaSource but never checked: ExoPlayer's setters throw
         * IllegalStateException once a source has been created, while this stub's setters still
         * change later sources.
         */
        protected boolean isCreateCalled;
        protected Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this(new DefaultSsChunkSource.Factory(dataSourceFactory), dataSourceFactory);
        }

        public Factory(SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
            this.drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
            this.loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            this.livePresentationDelayMs = DEFAULT_LIVE_PRESENTATION_DELAY_MS;
            this.compositeSequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
        }

        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public Factory setLivePresentationDelayMs(long livePresentationDelayMs) {
            this.livePresentationDelayMs = livePresentationDelayMs;
            return this;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends SsManifest> manifestParser) {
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
         * ExoPlayer rejects a live manifest here with IllegalArgumentException; this stub accepts
         * one and publishes it as a dynamic window.
         */
        public SsMediaSource createMediaSource(SsManifest manifest) {
            isCreateCalled = true;
            if (streamKeys != null && !streamKeys.isEmpty()) {
                manifest = manifest.copy(streamKeys);
            }
            return new SsMediaSource(manifest, null, chunkSourceFactory, compositeSequenceableLoaderFactory,
                    drmSessionManager, loadErrorHandlingPolicy, livePresentationDelayMs, tag);
        }

        @Override
        public SsMediaSource createMediaSource(Uri manifestUri) {
            isCreateCalled = true;
            return new SsMediaSource(null, manifestUri, chunkSourceFactory, compositeSequenceableLoaderFactory,
                    drmSessionManager, loadErrorHandlingPolicy, livePresentationDelayMs, tag);
        }

        @Override
        public int[] getSupportedTypes() { return new int[] {1}; }
    }

    protected final SsManifest manifest;
    protected final Uri manifestUri;
    protected final SsChunkSource.Factory chunkSourceFactory;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final long livePresentationDelayMs;
    protected final Object tag;

    protected SsMediaSource(SsManifest manifest, Uri manifestUri, SsChunkSource.Factory chunkSourceFactory,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
            DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            long livePresentationDelayMs, Object tag) {
        this.manifest = manifest;
        this.manifestUri = manifestUri;
        this.chunkSourceFactory = chunkSourceFactory;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.livePresentationDelayMs = livePresentationDelayMs;
        this.tag = tag;
    }

    @Override public Object getTag() { return tag; }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        drmSessionManager.prepare();
        if (manifest == null) {
            // Without a manifest, this stub publishes one seekable, non-dynamic window of unknown
            // duration. ExoPlayer instead loads the manifest first, derives the window from its
            // chunk times, and uses livePresentationDelayMs for live streams.
            refreshSourceInfo(new SinglePeriodTimeline(C.TIME_UNSET, true, false, false, null, tag));
        } else {
            refreshSourceInfo(new SinglePeriodTimeline(manifest.durationUs, !manifest.isLive, manifest.isLive,
                    manifest.isLive, manifest, tag));
        }
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        final SsManifest periodManifest = manifest;
        // Periods here load no media and only list each stream element's formats as one track
        // group, whereas ExoPlayer's period builds chunk sources through chunkSourceFactory.
        return new StandInMediaPeriod(createEventDispatcher(id)) {
            @Override
            protected TrackGroupArray buildTrackGroups() {
                if (periodManifest == null) return TrackGroupArray.EMPTY;
                TrackGroup[] groups = new TrackGroup[periodManifest.streamElements.length];
                for (int i = 0; i < groups.length; i++) {
                    Format[] formats = periodManifest.streamElements[i].formats;
                    groups[i] = new TrackGroup(formats);
                }
                return new TrackGroupArray(groups);
            }
        };
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) { ((StandInMediaPeriod) mediaPeriod).release(); }

    @Override
    protected void releaseSourceInternal() { drmSessionManager.release(); }
}
