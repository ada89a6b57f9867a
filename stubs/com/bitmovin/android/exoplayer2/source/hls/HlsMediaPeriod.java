// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.drm.DrmInitData;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.StandInMediaPeriod;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.util.List;
import java.util.Map;

/** An HLS period. The stand-in engine loads no playlist, so the period offers no track groups. */
public class HlsMediaPeriod extends StandInMediaPeriod
        implements HlsSampleStreamWrapper.Callback, HlsPlaylistTracker.PlaylistEventListener {

    protected final HlsExtractorFactory extractorFactory;
    protected final HlsPlaylistTracker playlistTracker;
    protected final HlsDataSourceFactory dataSourceFactory;
    protected final TransferListener mediaTransferListener;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final Allocator allocator;
    protected final TimestampAdjusterProvider timestampAdjusterProvider;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final boolean allowChunklessPreparation;
    protected final int metadataType;
    protected final boolean useSessionKeys;

    public HlsMediaPeriod(HlsExtractorFactory extractorFactory, HlsPlaylistTracker playlistTracker,
            HlsDataSourceFactory dataSourceFactory, TransferListener mediaTransferListener,
            DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher eventDispatcher, Allocator allocator,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, boolean allowChunklessPreparation,
            int metadataType, boolean useSessionKeys) {
        super(eventDispatcher);
        this.extractorFactory = extractorFactory;
        this.playlistTracker = playlistTracker;
        this.dataSourceFactory = dataSourceFactory;
        this.mediaTransferListener = mediaTransferListener;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.allocator = allocator;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.allowChunklessPreparation = allowChunklessPreparation;
        this.metadataType = metadataType;
        this.useSessionKeys = useSessionKeys;
        this.timestampAdjusterProvider = new TimestampAdjusterProvider();
        if (playlistTracker != null) {
            playlistTracker.addListener(this);
        }
    }

    @Override protected TrackGroupArray buildTrackGroups() { return TrackGroupArray.EMPTY; }

    protected HlsSampleStreamWrapper buildSampleStreamWrapper(int trackType, Uri[] playlistUrls,
            Format[] playlistFormats, Format muxedAudioFormat, List<Format> muxedCaptionFormats,
            Map<String, DrmInitData> overridingDrmInitData, long positionUs) {
        HlsChunkSource defaultChunkSource = new HlsChunkSource(extractorFactory, playlistTracker, playlistUrls,
                playlistFormats, dataSourceFactory, mediaTransferListener, timestampAdjusterProvider,
                muxedCaptionFormats);
        return new HlsSampleStreamWrapper(trackType, this, defaultChunkSource, overridingDrmInitData, allocator,
                positionUs, muxedAudioFormat, drmSessionManager, loadErrorHandlingPolicy, eventDispatcher,
                metadataType);
    }

    @Override public void onPrepared() {}
    @Override public void onPlaylistRefreshRequired(Uri url) {
        if (playlistTracker != null) playlistTracker.refreshPlaylist(url);
    }
    @Override public void onContinueLoadingRequested(HlsSampleStreamWrapper sampleStreamWrapper) {}
    @Override public void onPlaylistChanged() {}
    @Override public boolean onPlaylistError(Uri url, long blacklistDurationMs) { return false; }

    @Override
    public void release() {
        if (playlistTracker != null) {
            playlistTracker.removeListener(this);
        }
        super.release();
    }
}
