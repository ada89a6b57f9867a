/*
 * Declares the typed listener for CastStartEvent, handled by its onCastStart callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastStartEvent;

/**
 * Listener for CastStartEvent.
 */
public interface OnCastStartListener extends EventListener<CastStartEvent> {
    void onCastStart(CastStartEvent event);
}
