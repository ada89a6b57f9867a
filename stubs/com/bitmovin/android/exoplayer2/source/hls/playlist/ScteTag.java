// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls.playlist;

import java.util.Objects;

/** An SCTE-35 cue tag of a media playlist (the fork's addition): its tag name, its value and its offset. */
public final class ScteTag {
    public final String tag;
    public final String value;
    public final long startOffsetUs;

    public ScteTag(String tag, String value, long startOffsetUs) {
        this.tag = tag;
        this.value = value;
        this.startOffsetUs = startOffsetUs;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ScteTag)) return false;
        ScteTag other = (ScteTag) o;
        return startOffsetUs == other.startOffsetUs && Objects.equals(tag, other.tag) && Objects.equals(value, other.value);
    }

    @Override public int hashCode() { return Objects.hash(tag, value, startOffsetUs); }
}
