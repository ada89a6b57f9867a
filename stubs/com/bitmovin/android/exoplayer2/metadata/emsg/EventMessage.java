// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.metadata.emsg;

import com.bitmovin.android.exoplayer2.metadata.Metadata;
import java.util.Arrays;
import java.util.Objects;

public final class EventMessage implements Metadata.Entry {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof EventMessage)) return false;
        EventMessage other = (EventMessage) obj;
        return durationMs == other.durationMs && id == other.id && Objects.equals(schemeIdUri, other.schemeIdUri)
                && Objects.equals(value, other.value) && Arrays.equals(messageData, other.messageData);
    }

    @Override public int hashCode() { return Objects.hash(schemeIdUri, value, durationMs, id, Arrays.hashCode(messageData)); }
}
