/*
 * Declares the typed listener for SourceUnloadedEvent, handled by its single onSourceUnloaded
 * callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SourceUnloadedEvent;

/**
 * Listener for SourceUnloadedEvent.
 */
public interface OnSourceUnloadedListener extends EventListener<SourceUnloadedEvent> {
    void onSourceUnloaded(SourceUnloadedEvent event);
}
