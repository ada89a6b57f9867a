// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls.playlist;

import com.bitmovin.android.exoplayer2.ParserException;
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable;

/** The stand-in engine parses no HLS playlist: a playlist that reaches its parser is reported as unreadable. */
public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        return (uri, inputStream) -> {
            throw new ParserException("HLS parsing is not available in the stand-in engine: " + uri);
        };
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMasterPlaylist masterPlaylist) {
        // The master playlist is ignored here, while ExoPlayer passes it to the parser.
        return createPlaylistParser();
    }
}
