/*
 * Declares the typed listener for MetadataParsedEvent, handled by its single onMetadataParsed
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.MetadataParsedEvent;

/**
 * Listener for MetadataParsedEvent.
 */
public interface OnMetadataParsedListener extends EventListener<MetadataParsedEvent> {
    void onMetadataParsed(MetadataParsedEvent event);
}
