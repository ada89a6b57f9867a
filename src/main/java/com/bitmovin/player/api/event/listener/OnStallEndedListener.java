/*
 * Declares the typed listener for StallEndedEvent, handled by its single onStallEnded callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.StallEndedEvent;

/**
 * Listener for StallEndedEvent.
 */
public interface OnStallEndedListener extends EventListener<StallEndedEvent> {
    void onStallEnded(StallEndedEvent event);
}
