/*
 * Declares the typed listener for CastStartedEvent, handled by its single onCastStarted callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastStartedEvent;

/**
 * Listener for CastStartedEvent.
 */
public interface OnCastStartedListener extends EventListener<CastStartedEvent> {
    void onCastStarted(CastStartedEvent event);
}
