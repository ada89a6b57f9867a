// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.util.List;

/** Holds the variants of one HLS sample stream; the stand-in engine produces no chunks. */
public class HlsChunkSource {
    protected final HlsExtractorFactory extractorFactory;
    protected final HlsPlaylistTracker playlistTracker;
    protected final Uri[] playlistUrls;
    protected final Format[] playlistFormats;
    protected final DataSource mediaDataSource;
    protected final DataSource encryptionDataSource;
    protected final TimestampAdjusterProvider timestampAdjusterProvider;
    protected final List<Format> muxedCaptionFormats;
    protected final TrackGroup trackGroup;

    public HlsChunkSource(HlsExtractorFactory extractorFactory, HlsPlaylistTracker playlistTracker, Uri[] playlistUrls,
            Format[] playlistFormats, HlsDataSourceFactory dataSourceFactory, TransferListener mediaTransferListener,
            TimestampAdjusterProvider timestampAdjusterProvider, List<Format> muxedCaptionFormats) {
        this.extractorFactory = extractorFactory;
        this.playlistTracker = playlistTracker;
        this.playlistUrls = playlistUrls;
        this.playlistFormats = playlistFormats;
        this.timestampAdjusterProvider = timestampAdjusterProvider;
        this.muxedCaptionFormats = muxedCaptionFormats;
        this.mediaDataSource = dataSourceFactory.createDataSource(com.bitmovin.android.exoplayer2.C.DATA_TYPE_MEDIA);
        if (mediaTransferListener != null) {
            mediaDataSource.addTransferListener(mediaTransferListener);
        }
        this.encryptionDataSource = dataSourceFactory.createDataSource(com.bitmovin.android.exoplayer2.C.DATA_TYPE_DRM);
        this.trackGroup = new TrackGroup(playlistFormats);
    }

    public TrackGroup getTrackGroup() { return trackGroup; }
}
