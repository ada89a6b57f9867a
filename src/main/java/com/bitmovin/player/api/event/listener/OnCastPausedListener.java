/*
 * Declares the typed listener for CastPausedEvent, handled by its single onCastPaused callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastPausedEvent;

/**
 * Listener for CastPausedEvent.
 */
public interface OnCastPausedListener extends EventListener<CastPausedEvent> {
    void onCastPaused(CastPausedEvent event);
}
