// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.chunk;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.extractor.Extractor;

/** Holds the extractor of a chunked representation; the stand-in engine extracts nothing. */
public final class ChunkExtractorWrapper {
    public final Extractor extractor;
    private final int primaryTrackType;
    private final Format primaryTrackManifestFormat;

    public ChunkExtractorWrapper(Extractor extractor, int primaryTrackType, Format primaryTrackManifestFormat) {
        this.extractor = extractor;
        this.primaryTrackType = primaryTrackType;
        this.primaryTrackManifestFormat = primaryTrackManifestFormat;
    }

    /**
     * Always the manifest format; ExoPlayer returns the formats found by extraction, or null until
     * then.
     */
    public Format[] getSampleFormats() { return new Format[] {primaryTrackManifestFormat}; }
}
