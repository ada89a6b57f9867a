/*
 * One tag is stored as a key and value pair, both fixed at construction. getType always returns
 * "SCTE", so these entries can be told apart from ID3 and EMSG entries in Metadata.
 */
package com.bitmovin.player.model.scte;

import com.bitmovin.player.model.Metadata;

/**
 * An SCTE-35 tag of an HLS playlist: its tag name and value.
 */
public class ScteMessage implements Metadata.Entry {
    public static final String TYPE = "SCTE";

    private final String key;
    private final String value;

    public ScteMessage(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
