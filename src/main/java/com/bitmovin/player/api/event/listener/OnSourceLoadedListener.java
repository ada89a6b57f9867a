/*
 * Declares the typed listener for SourceLoadedEvent, handled by its single onSourceLoaded
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SourceLoadedEvent;

/**
 * Listener for SourceLoadedEvent.
 */
public interface OnSourceLoadedListener extends EventListener<SourceLoadedEvent> {
    void onSourceLoaded(SourceLoadedEvent event);
}
