// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls.playlist;

import com.bitmovin.android.exoplayer2.offline.FilterableManifest;
import java.util.Collections;
import java.util.List;

public abstract class HlsPlaylist implements FilterableManifest<HlsPlaylist> {
    public final String baseUri;
    public final List<String> tags;
    public final boolean hasIndependentSegments;

    protected HlsPlaylist(String baseUri, List<String> tags, boolean hasIndependentSegments) {
        this.baseUri = baseUri;
        // A null tag list becomes empty here; ExoPlayer's unmodifiableList call would throw.
        this.tags = tags == null ? Collections.<String>emptyList() : Collections.unmodifiableList(tags);
        this.hasIndependentSegments = hasIndependentSegments;
    }
}
