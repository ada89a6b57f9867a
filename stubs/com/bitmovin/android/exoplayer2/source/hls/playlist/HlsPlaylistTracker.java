// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls.playlist;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher;
import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import java.io.IOException;

public interface HlsPlaylistTracker {

    interface Factory {
        HlsPlaylistTracker createTracker(HlsDataSourceFactory dataSourceFactory,
                LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory);
    }

    interface PrimaryPlaylistListener {
        void onPrimaryPlaylistRefreshed(HlsMediaPlaylist mediaPlaylist);
    }

    interface PlaylistEventListener {
        void onPlaylistChanged();

        boolean onPlaylistError(Uri url, long blacklistDurationMs);
    }

    final class PlaylistResetException extends IOException {
        public final Uri url;

        public PlaylistResetException(Uri url) { this.url = url; }
    }

    final class PlaylistStuckException extends IOException {
        public final Uri url;

        public PlaylistStuckException(Uri url) { this.url = url; }
    }

    void start(Uri initialPlaylistUri, EventDispatcher eventDispatcher,
            PrimaryPlaylistListener primaryPlaylistListener);

    void stop();

    void addListener(PlaylistEventListener listener);

    void removeListener(PlaylistEventListener listener);

    HlsMasterPlaylist getMasterPlaylist();

    HlsMediaPlaylist getPlaylistSnapshot(Uri url, boolean isForPlayback);

    long getInitialStartTimeUs();

    boolean isSnapshotValid(Uri url);

    void maybeThrowPrimaryPlaylistRefreshError() throws IOException;

    void maybeThrowPlaylistRefreshError(Uri url) throws IOException;

    void refreshPlaylist(Uri url);

    boolean isLive();
}
