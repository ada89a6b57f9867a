// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls.playlist;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher;
import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks the playlists of an HLS stream; the stand-in engine loads no playlist, so it holds none. */
public class DefaultHlsPlaylistTracker implements HlsPlaylistTracker {
    public static final HlsPlaylistTracker.Factory FACTORY = DefaultHlsPlaylistTracker::new;

    protected final HlsDataSourceFactory dataSourceFactory;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final HlsPlaylistParserFactory playlistParserFactory;
    protected final List<PlaylistEventListener> listeners = new CopyOnWriteArrayList<>();
    protected EventDispatcher eventDispatcher;
    protected PrimaryPlaylistListener primaryPlaylistListener;
    protected HlsMasterPlaylist masterPlaylist;
    protected HlsMediaPlaylist primaryMediaPlaylistSnapshot;
    protected Uri initialPlaylistUri;

    public DefaultHlsPlaylistTracker(HlsDataSourceFactory dataSourceFactory,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.playlistParserFactory = playlistParserFactory;
    }

    @Override
    public void start(Uri initialPlaylistUri, EventDispatcher eventDispatcher,
            PrimaryPlaylistListener primaryPlaylistListener) {
        this.initialPlaylistUri = initialPlaylistUri;
        this.eventDispatcher = eventDispatcher;
        // Only stores its arguments, where ExoPlayer starts loading the initial playlist, so this
        // stub never loads a playlist or calls the primary playlist listener.
        this.primaryPlaylistListener = primaryPlaylistListener;
    }

    @Override
    public void stop() {
        primaryPlaylistListener = null;
        masterPlaylist = null;
        primaryMediaPlaylistSnapshot = null;
    }

    @Override public void addListener(PlaylistEventListener listener) { listeners.add(listener); }

    @Override public void removeListener(PlaylistEventListener listener) { listeners.remove(listener); }

    @Override public HlsMasterPlaylist getMasterPlaylist() { return masterPlaylist; }

    /**
     * These queries always answer as if no playlist had loaded: a null snapshot, no valid
     * snapshot, an unset start time and not live.
     */
    @Override public HlsMediaPlaylist getPlaylistSnapshot(Uri url, boolean isForPlayback) { return null; }

    @Override public long getInitialStartTimeUs() { return C.TIME_UNSET; }

    @Override public boolean isSnapshotValid(Uri url) { return false; }

    @Override public void maybeThrowPrimaryPlaylistRefreshError() {}

    @Override public void maybeThrowPlaylistRefreshError(Uri url) {}

    @Override public void refreshPlaylist(Uri url) {}

    @Override public boolean isLive() { return false; }
}
