// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringManifestParser<T extends FilterableManifest<T>> implements Parser<T> {
    private final Parser<? extends T> parser;
    private final List<StreamKey> streamKeys;

    public FilteringManifestParser(Parser<? extends T> parser, List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        T manifest = parser.parse(uri, inputStream);
        return streamKeys == null || streamKeys.isEmpty() ? manifest : manifest.copy(streamKeys);
    }
}
