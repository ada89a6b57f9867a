// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Loads a whole resource through a data source and parses it. */
public class ParsingLoadable<T> implements Loader.Loadable {

    public interface Parser<T> {
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }

    public final DataSpec dataSpec;
    public final int type;
    protected final DataSource dataSource;
    protected final Parser<? extends T> parser;
    protected volatile T loadedResult;
    protected long bytesLoaded;
    protected Uri uri;
    protected Map<String, List<String>> responseHeaders = Collections.emptyMap();

    public ParsingLoadable(DataSource dataSource, Uri uri, int type, Parser<? extends T> parser) {
        this(dataSource, new DataSpec(uri, DataSpec.FLAG_ALLOW_GZIP), type, parser);
    }

    public ParsingLoadable(DataSource dataSource, DataSpec dataSpec, int type, Parser<? extends T> parser) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.type = type;
        this.parser = parser;
        this.uri = dataSpec.uri;
    }

    public T getResult() { return loadedResult; }
    public long bytesLoaded() { return bytesLoaded; }
    public Uri getUri() { return uri; }
    public Map<String, List<String>> getResponseHeaders() { return responseHeaders; }

    @Override
    public final void cancelLoad() {}

    /**
     * This version copies the whole response into memory and parses it only after the source
     * reports its end, whereas the library's version parses while reading, through a stream over
     * the source.
     */
    @Override
    public final void load() throws IOException {
        try {
            dataSource.open(dataSpec);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
            bytesLoaded = out.size();
            Uri sourceUri = dataSource.getUri();
            if (sourceUri != null) {
                uri = sourceUri;
            }
            responseHeaders = dataSource.getResponseHeaders();
            loadedResult = parser.parse(uri, new ByteArrayInputStream(out.toByteArray()));
        } finally {
            dataSource.close();
        }
    }
}
