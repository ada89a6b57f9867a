// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.extractor.Extractor;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HlsExtractorFactory {

    final class Result {
        public final Extractor extractor;
        public final boolean isPackedAudioExtractor;
        public final boolean isReusable;

        public Result(Extractor extractor, boolean isPackedAudioExtractor, boolean isReusable) {
            this.extractor = extractor;
            this.isPackedAudioExtractor = isPackedAudioExtractor;
            this.isReusable = isReusable;
        }
    }

    HlsExtractorFactory DEFAULT = new DefaultHlsExtractorFactory();

    /** Picks the extractor for a segment (the stand-in's signature leaves out the sniffing input). */
    Result createExtractor(Extractor previousExtractor, Uri uri, Format format, List<Format> muxedCaptionFormats,
            Map<String, List<String>> responseHeaders) throws InterruptedException, IOException;
}
