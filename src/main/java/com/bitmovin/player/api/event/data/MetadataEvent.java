/*
 * Carries a metadata object and a type string, both set once at construction and returned
 * unchanged by getters. The type is stored as given and is not checked here.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.model.Metadata;

/**
 * The event object sent when metadata is reached during playback.
 */
public class MetadataEvent extends BitmovinPlayerEvent {
    private Metadata metadata;
    private String type;

    public MetadataEvent(Metadata metadata, String type) {
        this.metadata = metadata;
        this.type = type;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getType() {
        return type;
    }
}
