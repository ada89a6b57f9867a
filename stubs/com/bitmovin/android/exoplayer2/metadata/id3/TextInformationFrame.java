// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.metadata.id3;

import java.util.Objects;

public final class TextInformationFrame extends Id3Frame {
    public final String description;
    public final String value;

    public TextInformationFrame(String id, String description, String value) {
        super(id);
        this.description = description;
        this.value = value;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof TextInformationFrame)) return false;
        TextInformationFrame other = (TextInformationFrame) obj;
        return id.equals(other.id) && Objects.equals(description, other.description) && Objects.equals(value, other.value);
    }

    @Override public int hashCode() { return Objects.hash(id, description, value); }
}
