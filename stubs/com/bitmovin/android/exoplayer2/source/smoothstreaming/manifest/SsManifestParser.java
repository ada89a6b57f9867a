// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.ParserException;
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable;
import java.io.IOException;
import java.io.InputStream;

/** The stand-in engine parses no SmoothStreaming manifest: a manifest that reaches it is reported as unreadable. */
public class SsManifestParser implements ParsingLoadable.Parser<SsManifest> {

    public SsManifestParser() {}

    /**
     * Always throws ParserException in this stub, whereas ExoPlayer parses the SmoothStreaming XML
     * manifest.
     */
    @Override
    public SsManifest parse(Uri uri, InputStream inputStream) throws IOException {
        throw new ParserException("SmoothStreaming parsing is not available in the stand-in engine: " + uri);
    }
}
