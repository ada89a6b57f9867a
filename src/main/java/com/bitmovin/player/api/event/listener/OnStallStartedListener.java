/*
 * Declares the typed listener for StallStartedEvent, handled by its single onStallStarted
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.StallStartedEvent;

/**
 * Listener for StallStartedEvent.
 */
public interface OnStallStartedListener extends EventListener<StallStartedEvent> {
    void onStallStarted(StallStartedEvent event);
}
