/*
 * Declares the typed listener for PausedEvent, handled by onPaused.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PausedEvent;

/**
 * Listener for PausedEvent.
 */
public interface OnPausedListener extends EventListener<PausedEvent> {
    void onPaused(PausedEvent event);
}
