/*
 * Declares the typed listener for CastTimeUpdatedEvent, handled by its single onCastTimeUpdated
 * callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastTimeUpdatedEvent;

/**
 * Listener for CastTimeUpdatedEvent.
 */
public interface OnCastTimeUpdatedListener extends EventListener<CastTimeUpdatedEvent> {
    void onCastTimeUpdated(CastTimeUpdatedEvent event);
}
