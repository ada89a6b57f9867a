// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.BaseMediaSource;
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.MediaSourceFactory;
import com.bitmovin.android.exoplayer2.source.SinglePeriodTimeline;
import com.bitmovin.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.util.List;

/**
 * An HLS source. The stand-in engine loads no playlist: it publishes a seekable window of unknown duration and no
 * manifest; a playlist reported by a tracker is published with its duration.
 */
public class HlsMediaSource extends BaseMediaSource implements HlsPlaylistTracker.PrimaryPlaylistListener {
    public static final int METADATA_TYPE_ID3 = 1;
    public static final int METADATA_TYPE_EMSG = 3;

    public static class Factory implements MediaSourceFactory {
        protected final HlsDataSourceFactory hlsDataSourceFactory;
        protected HlsExtractorFactory extractorFactory;
        protected HlsPlaylistParserFactory playlistParserFactory;
        protected List<StreamKey> streamKeys;
        protected HlsPlaylistTracker.Factory playlistTrackerFactory;
        protected CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        protected DrmSessionManager<?> drmSessionManager;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        protected boolean allowChunklessPreparation;
        protected int metadataType;
        protected boolean useSessionKeys;
        protected boolean isCreateCalled;
        protected Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this(new DefaultHlsDataSourceFactory(dataSourceFactory));
        }

        /**
         * Unlike ExoPlayer, no playlist tracker factory is set here, so createMediaSource gives a
         * source with a null tracker unless setPlaylistTrackerFactory was called.
         */
        public Factory(HlsDataSourceFactory hlsDataSourceFactory) {
            this.hlsDataSourceFactory = hlsDataSourceFactory;
            this.extractorFactory = HlsExtractorFactory.DEFAULT;
            this.playlistParserFactory = new DefaultHlsPlaylistParserFactory();
            this.drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
            this.loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            this.compositeSequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
            this.metadataType = METADATA_TYPE_ID3;
        }

        /**
         * None of these setters check isCreateCalled, unlike ExoPlayer, which throws once
         * createMediaSource has run.
         */
        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Factory setExtractorFactory(HlsExtractorFactory extractorFactory) {
            this.extractorFactory = extractorFactory != null ? extractorFactory : HlsExtractorFactory.DEFAULT;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public Factory setPlaylistParserFactory(HlsPlaylistParserFactory playlistParserFactory) {
            this.playlistParserFactory = playlistParserFactory;
            return this;
        }

        public Factory setPlaylistTrackerFactory(HlsPlaylistTracker.Factory playlistTrackerFactory) {
            this.playlistTrackerFactory = playlistTrackerFactory;
            return this;
        }

        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            this.allowChunklessPreparation = allowChunklessPreparation;
            return this;
        }

        public Factory setMetadataType(int metadataType) {
            this.metadataType = metadataType;
            return this;
        }

        public Factory setUseSessionKeys(boolean useSessionKeys) {
            this.useSessionKeys = useSessionKeys;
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
            // Stream keys are stored but never applied; ExoPlayer wraps the parser factory so that
            // it filters the playlist by them.
            this.streamKeys = streamKeys;
            return this;
        }

        @Override
        public HlsMediaSource createMediaSource(Uri playlistUri) {
            isCreateCalled = true;
            HlsPlaylistTracker tracker = playlistTrackerFactory == null ? null
                    : playlistTrackerFactory.createTracker(hlsDataSourceFactory, loadErrorHandlingPolicy,
                            playlistParserFactory);
            return new HlsMediaSource(playlistUri, hlsDataSourceFactory, extractorFactory,
                    compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, tracker,
                    allowChunklessPreparation, metadataType, useSessionKeys, tag);
        }

        @Override
        public int[] getSupportedTypes() { return new int[] {2}; }
    }

    protected final Uri manifestUri;
    protected final HlsDataSourceFactory dataSourceFactory;
    protected final HlsExtractorFactory extractorFactory;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final HlsPlaylistTracker playlistTracker;
    protected final boolean allowChunklessPreparation;
    protected final int metadataType;
    protected final boolean useSessionKeys;
    protected final Object tag;
    protected TransferListener mediaTransferListener;

    protected HlsMediaSource(Uri manifestUri, HlsDataSourceFactory dataSourceFactory,
            HlsExtractorFactory extractorFactory, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
            DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            HlsPlaylistTracker playlistTracker, boolean allowChunklessPreparation, int metadataType,
            boolean useSessionKeys, Object tag) {
        this.manifestUri = manifestUri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.playlistTracker = playlistTracker;
        this.allowChunklessPreparation = allowChunklessPreparation;
        this.metadataType = metadataType;
        this.useSessionKeys = useSessionKeys;
        this.tag = tag;
    }

    @Override public Object getTag() { return tag; }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
        drmSessionManager.prepare();
        // Unlike ExoPlayer, the tracker is never started, and a seekable timeline of unknown
        // duration is published at once instead of after the first playlist.
        refreshSourceInfo(new SinglePeriodTimeline(C.TIME_UNSET, true, false, false, null, tag));
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return new HlsMediaPeriod(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener,
                drmSessionManager, loadErrorHandlingPolicy, createEventDispatcher(id), allocator,
                compositeSequenceableLoaderFactory, allowChunklessPreparation, metadataType, useSessionKeys);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) { ((HlsMediaPeriod) mediaPeriod).release(); }

    @Override
    protected void releaseSourceInternal() {
        if (playlistTracker != null) {
            playlistTracker.stop();
        }
        drmSessionManager.release();
    }

    @Override
    public void onPrimaryPlaylistRefreshed(HlsMediaPlaylist playlist) {
        boolean live = !playlist.hasEndTag && playlist.playlistType != HlsMediaPlaylist.PLAYLIST_TYPE_VOD;
        HlsManifest manifest = new HlsManifest(playlistTracker != null ? playlistTracker.getMasterPlaylist() : null,
                playlist);
        // The window start time is always taken from startTimeUs and the default position is
        // always 0, whereas ExoPlayer uses the start time only when the playlist has a program
        // date time and derives the default position from startOffsetUs.
        refreshSourceInfo(new SinglePeriodTimeline(C.TIME_UNSET, C.usToMs(playlist.startTimeUs), playlist.durationUs,
                playlist.durationUs, 0, 0, true, live, manifest, tag));
    }
}
