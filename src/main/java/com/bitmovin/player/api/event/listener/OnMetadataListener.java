/*
 * Declares the typed listener for MetadataEvent, handled by its onMetadata callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.MetadataEvent;

/**
 * Listener for MetadataEvent.
 */
public interface OnMetadataListener extends EventListener<MetadataEvent> {
    void onMetadata(MetadataEvent event);
}
