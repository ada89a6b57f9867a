// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash.manifest;

import com.bitmovin.android.exoplayer2.util.Util;

public final class Descriptor {
    public final String schemeIdUri;
    public final String value;
    public final String id;

    public Descriptor(String schemeIdUri, String value, String id) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.id = id;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof Descriptor)) return false;
        Descriptor other = (Descriptor) obj;
        return Util.areEqual(schemeIdUri, other.schemeIdUri) && Util.areEqual(value, other.value)
                && Util.areEqual(id, other.id);
    }

    @Override public int hashCode() {
        return java.util.Objects.hash(schemeIdUri, value, id);
    }
}
