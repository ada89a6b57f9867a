// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls.playlist;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {

    public static final class Variant {
        public final Uri url;
        public final Format format;

        public Variant(Uri url, Format format) {
            this.url = url;
            this.format = format;
        }
    }

    public final List<Variant> variants;

    public HlsMasterPlaylist(String baseUri, List<String> tags, List<Variant> variants, boolean hasIndependentSegments) {
        super(baseUri, tags, hasIndependentSegments);
        this.variants = variants == null ? Collections.<Variant>emptyList() : Collections.unmodifiableList(variants);
    }

    @Override
    public HlsMasterPlaylist copy(List<StreamKey> streamKeys) {
        List<Variant> copied = new ArrayList<>();
        // Ignores each key's groupIndex, keeps key order and drops indices past the end; ExoPlayer
        // filters variants by group and keeps playlist order.
        for (StreamKey key : streamKeys) {
            if (key.trackIndex < variants.size()) copied.add(variants.get(key.trackIndex));
        }
        return new HlsMasterPlaylist(baseUri, tags, copied, hasIndependentSegments);
    }
}
