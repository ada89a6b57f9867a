// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.offline.FilterableManifest;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import java.util.ArrayList;
import java.util.List;

public class SsManifest implements FilterableManifest<SsManifest> {

    public static class StreamElement {
        public final int type;
        public final String subType;
        public final String name;
        public final String language;
        public final Format[] formats;
        public final int chunkCount;

        public StreamElement(int type, String subType, String name, String language, Format[] formats, int chunkCount) {
            this.type = type;
            this.subType = subType;
            this.name = name;
            this.language = language;
            this.formats = formats;
            this.chunkCount = chunkCount;
        }
    }

    public final int majorVersion;
    public final int minorVersion;
    public final int lookAheadCount;
    public final boolean isLive;
    public final StreamElement[] streamElements;
    public final long durationUs;
    public final long dvrWindowLengthUs;

    public SsManifest(int majorVersion, int minorVersion, long durationUs, long dvrWindowLengthUs, int lookAheadCount,
            boolean isLive, StreamElement[] streamElements) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.durationUs = durationUs;
        this.dvrWindowLengthUs = dvrWindowLengthUs;
        this.lookAheadCount = lookAheadCount;
        this.isLive = isLive;
        this.streamElements = streamElements;
    }

    /**
     * Here formats keep the order of streamKeys, and keys with an out-of-range index are skipped.
     * ExoPlayer sorts the keys first and throws on an out-of-range index, so keys (0,2),(0,1) give
     * element 0 the formats [2,1] here but [1,2] there.
     */
    @Override
    public final SsManifest copy(List<StreamKey> streamKeys) {
        List<StreamElement> copied = new ArrayList<>();
        for (int i = 0; i < streamElements.length; i++) {
            List<Format> formats = new ArrayList<>();
            for (StreamKey key : streamKeys) {
                if (key.groupIndex == i && key.trackIndex < streamElements[i].formats.length) {
                    formats.add(streamElements[i].formats[key.trackIndex]);
                }
            }
            if (!formats.isEmpty()) {
                StreamElement e = streamElements[i];
                copied.add(new StreamElement(e.type, e.subType, e.name, e.language, formats.toArray(new Format[0]),
                        e.chunkCount));
            }
        }
        return new SsManifest(majorVersion, minorVersion, durationUs, dvrWindowLengthUs, lookAheadCount, isLive,
                copied.toArray(new StreamElement[0]));
    }
}
