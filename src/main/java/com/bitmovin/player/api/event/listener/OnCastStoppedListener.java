/*
 * Declares the typed listener for CastStoppedEvent, handled by its single onCastStopped callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastStoppedEvent;

/**
 * Listener for CastStoppedEvent.
 */
public interface OnCastStoppedListener extends EventListener<CastStoppedEvent> {
    void onCastStopped(CastStoppedEvent event);
}
