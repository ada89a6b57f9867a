// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.extractor;

/** The stand-in engine extracts nothing, so it has no extractors to offer. */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public synchronized Extractor[] createExtractors() {
        // This stub always returns an empty array; ExoPlayer returns one of each built-in
        // container extractor.
        return new Extractor[0];
    }
}
