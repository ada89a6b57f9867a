// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.extractor.Extractor;
import java.util.List;
import java.util.Map;

/** The stand-in engine extracts nothing: every segment gets no extractor. */
public class DefaultHlsExtractorFactory implements HlsExtractorFactory {
    protected final int payloadReaderFactoryFlags;
    protected final boolean exposeCea608WhenMissingDeclarations;

    public DefaultHlsExtractorFactory() { this(0, true); }

    public DefaultHlsExtractorFactory(int payloadReaderFactoryFlags, boolean exposeCea608WhenMissingDeclarations) {
        this.payloadReaderFactoryFlags = payloadReaderFactoryFlags;
        this.exposeCea608WhenMissingDeclarations = exposeCea608WhenMissingDeclarations;
    }

    @Override
    public Result createExtractor(Extractor previousExtractor, Uri uri, Format format, List<Format> muxedCaptionFormats,
            Map<String, List<String>> responseHeaders) {
        return new Result(previousExtractor, false, previousExtractor != null);
    }
}
