/*
 * This is an immutable holder of one DASH event message, with fields set once in the constructor.
 * getType always returns "EMSG", so code reading Metadata can tell these entries apart from ID3
 * and SCTE entries before casting.
 */
package com.bitmovin.player.model.emsg;

import com.bitmovin.player.model.Metadata;

/**
 * A DASH event message (emsg box).
 */
public class EventMessage implements Metadata.Entry {
    public static final String TYPE = "EMSG";

    private final String schemeIdUri;
    private final String value;
    private final long durationMs;
    private final long id;
    private final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    public String getSchemeIdUri() {
        return schemeIdUri;
    }

    public String getValue() {
        return value;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public long getId() {
        return id;
    }

    /**
     * The stored array itself is returned, not a copy, so a change by one reader shows to every
     * reader and to the creator.
     */
    public byte[] getMessageData() {
        return messageData;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
