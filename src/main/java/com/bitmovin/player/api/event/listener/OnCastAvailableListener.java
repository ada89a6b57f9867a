/*
 * Declares the typed listener for CastAvailableEvent, handled by its single onCastAvailable
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastAvailableEvent;

/**
 * Listener for CastAvailableEvent.
 */
public interface OnCastAvailableListener extends EventListener<CastAvailableEvent> {
    void onCastAvailable(CastAvailableEvent event);
}
