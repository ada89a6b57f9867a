// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.extractor;

import com.bitmovin.android.exoplayer2.Format;

public interface TrackOutput {
    void format(Format format);

    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
